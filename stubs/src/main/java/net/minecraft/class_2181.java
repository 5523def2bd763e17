// Stand-in for Minecraft's DimensionArgumentType (class_2181): a dimension id, resolved to the server's world.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class class_2181 implements ArgumentType<class_2960> {
	private static final DynamicCommandExceptionType INVALID_DIMENSION = new DynamicCommandExceptionType(
			id -> class_2561.method_48322("argument.dimension.invalid", "Unknown dimension '%s'", id));
	private static final SimpleCommandExceptionType INVALID_ID = new SimpleCommandExceptionType(
			class_2561.method_54159("argument.id.invalid", "Invalid ID"));

	/** dimension() */
	public static class_2181 method_9288() {
		return new class_2181();
	}

	/** getDimensionArgument(context, name) */
	public static class_3218 method_9289(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		class_2960 id = context.getArgument(name, class_2960.class);
		class_3218 world = context.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, id));
		if (world == null) {
			throw INVALID_DIMENSION.create(id);
		}
		return world;
	}

	@Override
	public class_2960 parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		while (reader.canRead() && isIdChar(reader.peek())) {
			reader.skip();
		}
		class_2960 id = class_2960.method_12829(reader.getString().substring(start, reader.getCursor()));
		if (id == null) {
			reader.setCursor(start);
			throw INVALID_ID.createWithContext(reader);
		}
		return id;
	}

	private static boolean isIdChar(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
	}

	@Override
	public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		if (context.getSource() instanceof class_2172 source) {
			return class_2172.method_9270(source.worldIds(), builder);
		}
		return Suggestions.empty();
	}

	@Override
	public Collection<String> getExamples() {
		// The examples here are "world" and "nether", whereas Minecraft lists the full overworld
		// and nether ids such as "minecraft:overworld".
		return List.of("world", "nether");
	}
}
