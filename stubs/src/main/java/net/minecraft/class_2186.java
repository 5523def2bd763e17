// Stand-in for Minecraft's EntityArgumentType (class_2186): a selector argument (@a, @p, @r, @s, @e or a player name).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<class_2300> {
	private static final SimpleCommandExceptionType TOO_MANY = new SimpleCommandExceptionType(
			class_2561.method_54159("argument.entity.toomany", "Only one entity is allowed, but the provided selector allows more than one"));
	private static final SimpleCommandExceptionType PLAYERS_ONLY = new SimpleCommandExceptionType(
			class_2561.method_54159("argument.player.entities", "Only players may be affected by this command, but the provided selector includes entities"));
	private static final SimpleCommandExceptionType UNKNOWN_SELECTOR = new SimpleCommandExceptionType(
			class_2561.method_54159("argument.entity.selector.unknown", "Unknown selector type"));
	private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(
			class_2561.method_54159("argument.entity.invalid", "Invalid name or UUID"));

	private final boolean singleTarget;
	private final boolean playersOnly;

	private class_2186(boolean singleTarget, boolean playersOnly) {
		this.singleTarget = singleTarget;
		this.playersOnly = playersOnly;
	}

	/** entity() */
	public static class_2186 method_9309() {
		return new class_2186(true, false);
	}

	/** entities() */
	public static class_2186 method_9306() {
		return new class_2186(false, false);
	}

	/** player() */
	public static class_2186 method_9305() {
		return new class_2186(true, true);
	}

	/** players() */
	public static class_2186 method_9308() {
		return new class_2186(false, true);
	}

	/** getPlayers(context, name): at least one player */
	public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name)
			throws CommandSyntaxException {
		List<class_3222> players = context.getArgument(name, class_2300.class).method_9813(context.getSource());
		if (players.isEmpty()) {
			throw class_2300.noPlayers();
		}
		return players;
	}

	/** getPlayer(context, name): exactly one player */
	public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		List<class_3222> players = context.getArgument(name, class_2300.class).method_9813(context.getSource());
		if (players.isEmpty()) {
			throw class_2300.noPlayers();
		}
		if (players.size() > 1) {
			throw TOO_MANY.create();
		}
		return players.get(0);
	}

	/** getEntities(context, name): at least one entity */
	public static Collection<? extends class_1297> method_9317(CommandContext<class_2168> context, String name)
			throws CommandSyntaxException {
		List<? extends class_1297> entities = context.getArgument(name, class_2300.class).method_9816(context.getSource());
		if (entities.isEmpty()) {
			throw class_2300.NO_ENTITIES.create();
		}
		return entities;
	}

	/** getEntity(context, name): exactly one entity */
	public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		Collection<? extends class_1297> entities = method_9317(context, name);
		if (entities.size() > 1) {
			throw TOO_MANY.create();
		}
		return entities.iterator().next();
	}

	@Override
	public class_2300 parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		class_2300 selector;
		// After '@' this stub reads only the five letters below. Bracketed options other than
		// @e[type=...] leave '[' unread, so the check further down reports an unknown selector;
		// Minecraft's selector reader accepts its full option list, such as @a[limit=1].
		if (reader.canRead() && reader.peek() == '@') {
			reader.skip();
			if (!reader.canRead()) {
				throw UNKNOWN_SELECTOR.createWithContext(reader);
			}
			char c = reader.read();
			class_2300.Kind kind = switch (c) {
				case 'a' -> class_2300.Kind.ALL_PLAYERS;
				case 'p' -> class_2300.Kind.NEAREST_PLAYER;
				case 'r' -> class_2300.Kind.RANDOM_PLAYER;
				case 's' -> class_2300.Kind.SELF;
				case 'e' -> class_2300.Kind.ALL_ENTITIES;
				default -> null;
			};
			String type = null;
			// @e[type=<id>]: the one selector option the runs use
			if (kind == class_2300.Kind.ALL_ENTITIES && reader.canRead() && reader.peek() == '[') {
				int close = reader.getString().indexOf(']', reader.getCursor());
				String option = close < 0 ? "" : reader.getString().substring(reader.getCursor() + 1, close);
				if (option.startsWith("type=")) {
					type = class_2960.method_60654(option.substring(5)).toString();
					reader.setCursor(close + 1);
				}
			}
			if (kind == null || (reader.canRead() && reader.peek() != ' ')) {
				reader.setCursor(start);
				throw UNKNOWN_SELECTOR.createWithContext(reader);
			}
			selector = new class_2300(kind, type);
		} else {
			int from = reader.getCursor();
			while (reader.canRead() && reader.peek() != ' ') {
				reader.skip();
			}
			String text = reader.getString().substring(from, reader.getCursor());
			// A name runs up to the next space and may be up to 36 characters long. Minecraft
			// instead reads a plain or quoted string and refuses a non-UUID name longer than 16
			// characters.
			if (text.isEmpty() || text.length() > 36) {
				reader.setCursor(start);
				throw INVALID.createWithContext(reader);
			}
			selector = isUuid(text) ? new class_2300(class_2300.Kind.UUID, text) : new class_2300(class_2300.Kind.NAME, text);
		}
		// @a and @e are refused for a single target whatever follows them. Minecraft refuses by
		// the selector's limit, so @a[limit=1] passes there.
		if (singleTarget && (selector.kind() == class_2300.Kind.ALL_PLAYERS || selector.kind() == class_2300.Kind.ALL_ENTITIES)) {
			reader.setCursor(start);
			throw TOO_MANY.createWithContext(reader);
		}
		if (playersOnly && !selector.playersOnly() && selector.kind() != class_2300.Kind.SELF) {
			reader.setCursor(start);
			throw PLAYERS_ONLY.createWithContext(reader);
		}
		return selector;
	}

	private static boolean isUuid(String text) {
		try {
			UUID.fromString(text);
			return text.length() == 36;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		List<String> candidates = new ArrayList<>(List.of("@a", "@p", "@r", "@s"));
		if (!playersOnly) {
			candidates.add("@e");
		}
		if (context.getSource() instanceof class_2172 source) {
			candidates.addAll(source.method_9262());
		}
		return class_2172.method_9265(candidates, builder);
	}

	@Override
	public Collection<String> getExamples() {
		return List.of("Player", "0123", "@e", "@e[type=foo]", "dd12be42-52a9-4a91-a8a1-11c01849e498");
	}
}
