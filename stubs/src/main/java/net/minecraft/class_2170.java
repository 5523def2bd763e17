// Stand-in for Minecraft's CommandManager (class_2170): the server's command dispatcher, builder helpers and permission levels.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_2170 {
	/** Permission level everyone has. */
	public static final int field_31837 = 0;
	/** Moderators. */
	public static final int field_31838 = 1;
	/** Game masters (most cheat commands). */
	public static final int field_31839 = 2;
	/** Admins. */
	public static final int field_31840 = 3;
	/** Owners (operators of a single-player world). */
	public static final int field_31841 = 4;

	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final class_5364 environment;

	public class_2170(class_5364 environment) {
		this.environment = environment;
	}

	/** getDispatcher() */
	public CommandDispatcher<class_2168> method_9235() {
		return dispatcher;
	}

	public class_5364 environment() {
		return environment;
	}

	/** literal(name) */
	public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	/** argument(name, type) */
	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	/** requirePermissionLevel(level): a source check usable in requires(...) */
	public static class_2170.LevelCheck method_71774(int level) {
		return new LevelCheck(level);
	}

	/**
	 * Runs a command line (with or without its leading "/") as the source. Errors go to the source
	 * in red, and 0 is returned; otherwise the command's result.
	 */
	public int execute(class_2168 source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		ParseResults<class_2168> parse = dispatcher.parse(line, source);
		try {
			return dispatcher.execute(parse);
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
			return 0;
		} catch (RuntimeException e) {
			source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
			e.printStackTrace();
			return 0;
		}
	}

	/** Completions for a partial command line (with or without its leading "/"), as whole replacement texts. */
	public List<String> complete(class_2168 source, String partial) {
		String line = partial.startsWith("/") ? partial.substring(1) : partial;
		Suggestions suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(line, source)).join();
		List<String> out = new ArrayList<>();
		for (Suggestion s : suggestions.getList()) {
			out.add(s.getText());
		}
		return out;
	}

	/** A permission-level requirement on a command source. */
	public static final class LevelCheck implements Predicate<class_2168> {
		private final int level;

		private LevelCheck(int level) {
			this.level = level;
		}

		public int level() {
			return level;
		}

		/** Whether the source has at least this level. */
		public boolean method_75032(class_2168 source) {
			return source != null && source.method_9259(level);
		}

		@Override
		public boolean test(class_2168 source) {
			return method_75032(source);
		}
	}

	/** RegistrationEnvironment: which kind of server the commands are registered for. */
	public enum class_5364 {
		field_25419(true, true),
		field_25420(false, true),
		field_25421(true, false);

		private final boolean integrated;
		private final boolean dedicated;

		class_5364(boolean integrated, boolean dedicated) {
			this.integrated = integrated;
			this.dedicated = dedicated;
		}

		public boolean integrated() {
			return integrated;
		}

		public boolean dedicated() {
			return dedicated;
		}
	}
}
