// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses and runs input, and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.SuggestionContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	public static final String ARGUMENT_SEPARATOR = " ";
	public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

	private final RootCommandNode<S> root;

	public CommandDispatcher() {
		this(new RootCommandNode<>());
	}

	public CommandDispatcher(RootCommandNode<S> root) {
		this.root = root;
	}

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> build = command.build();
		root.addChild(build);
		return build;
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		return execute(parse(input, source));
	}

	public int execute(StringReader input, S source) throws CommandSyntaxException {
		return execute(parse(input, source));
	}

	/**
	 * Unlike Brigadier, this stub runs only the command of the last matched node: it follows no
	 * redirect or fork and calls no result consumer. Its errors are made with
	 * CommandSyntaxException.error rather than Brigadier's built-in exception types.
	 */
	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		ImmutableStringReader reader = parse.getReader();
		if (reader.canRead()) {
			if (parse.getExceptions().size() == 1) {
				throw parse.getExceptions().values().iterator().next();
			}
			if (parse.getContext().getRange().isEmpty()) {
				throw CommandSyntaxException.error("Unknown command", reader);
			}
			throw CommandSyntaxException.error("Incorrect argument for command", reader);
		}
		String command = reader.getString();
		CommandContext<S> context = parse.getContext().build(command);
		if (context.getCommand() == null) {
			throw CommandSyntaxException.error("Unknown or incomplete command", reader);
		}
		return context.getCommand().run(context);
	}

	public ParseResults<S> parse(String command, S source) {
		return parse(new StringReader(command), source);
	}

	public ParseResults<S> parse(StringReader command, S source) {
		CommandContextBuilder<S> context = new CommandContextBuilder<>(source, root, command.getCursor());
		return parseNodes(root, command, context);
	}

	private ParseResults<S> parseNodes(CommandNode<S> node, StringReader originalReader,
			CommandContextBuilder<S> contextSoFar) {
		S source = contextSoFar.getSource();
		Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
		List<ParseResults<S>> potentials = new ArrayList<>();
		int cursor = originalReader.getCursor();
		for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
			if (!child.canUse(source)) {
				continue;
			}
			CommandContextBuilder<S> context = contextSoFar.copy();
			StringReader reader = new StringReader(originalReader);
			try {
				child.parse(reader, context);
				if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
					throw CommandSyntaxException.error("Expected whitespace to end one argument, but found trailing data", reader);
				}
			} catch (CommandSyntaxException ex) {
				errors.put(child, ex);
				reader.setCursor(cursor);
				continue;
			}
			context.withCommand(child.getCommand());
			// Brigadier checks for one remaining character instead of two when a node redirects,
			// and then parses on from the redirect target. This stub always needs two and always
			// goes on into the child itself.
			if (reader.canRead(2)) {
				reader.skip();
				potentials.add(parseNodes(child, reader, context));
			} else {
				potentials.add(new ParseResults<>(context, reader, Map.of()));
			}
		}
		if (!potentials.isEmpty()) {
			potentials.sort((a, b) -> {
				if (!a.getReader().canRead() && b.getReader().canRead()) {
					return -1;
				}
				if (a.getReader().canRead() && !b.getReader().canRead()) {
					return 1;
				}
				if (a.getExceptions().isEmpty() && !b.getExceptions().isEmpty()) {
					return -1;
				}
				if (!a.getExceptions().isEmpty() && b.getExceptions().isEmpty()) {
					return 1;
				}
				return 0;
			});
			return potentials.get(0);
		}
		return new ParseResults<>(contextSoFar, originalReader, errors);
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
		return getCompletionSuggestions(parse, parse.getReader().getString().length());
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
		CommandContextBuilder<S> context = parse.getContext();
		SuggestionContext<S> nodeBeforeCursor = context.findSuggestionContext(cursor);
		CommandNode<S> parent = nodeBeforeCursor.parent;
		int start = Math.min(nodeBeforeCursor.startPos, cursor);
		String fullInput = parse.getReader().getString();
		String truncatedInput = fullInput.substring(0, cursor);
		String truncatedInputLowerCase = truncatedInput.toLowerCase(Locale.ROOT);
		List<Suggestions> all = new ArrayList<>();
		for (CommandNode<S> node : parent.getChildren()) {
			if (!node.canUse(context.getSource())) {
				continue;
			}
			try {
				// Brigadier gathers the providers' futures and merges them once all complete. This
				// stub waits on each provider in turn and returns an already completed future.
				Suggestions s = node.listSuggestions(context.build(truncatedInput),
						new SuggestionsBuilder(truncatedInput, truncatedInputLowerCase, start)).join();
				all.add(s);
			} catch (CommandSyntaxException | RuntimeException ignored) {
				// a provider that fails offers nothing
			}
		}
		return CompletableFuture.completedFuture(Suggestions.merge(fullInput, all));
	}

	/** Usage lines of the children of node that source may use, e.g. "list [<tier>]". */
	public String[] getAllUsage(CommandNode<S> node, S source, boolean restricted) {
		List<String> result = new ArrayList<>();
		collectUsage(node, source, result, "", restricted);
		return result.toArray(new String[0]);
	}

	private void collectUsage(CommandNode<S> node, S source, List<String> result, String prefix, boolean restricted) {
		if (restricted && !node.canUse(source)) {
			return;
		}
		if (node.getCommand() != null && !prefix.isEmpty()) {
			result.add(prefix);
		}
		for (CommandNode<S> child : node.getChildren()) {
			collectUsage(child, source, result,
					prefix.isEmpty() ? child.getUsageText() : prefix + ARGUMENT_SEPARATOR + child.getUsageText(), restricted);
		}
	}

	public Collection<String> getPath(CommandNode<S> target) {
		List<String> path = new ArrayList<>();
		findPath(root, target, path);
		return path;
	}

	private boolean findPath(CommandNode<S> node, CommandNode<S> target, List<String> path) {
		if (node == target) {
			return true;
		}
		for (CommandNode<S> child : node.getChildren()) {
			path.add(child.getName());
			if (findPath(child, target, path)) {
				return true;
			}
			path.remove(path.size() - 1);
		}
		return false;
	}
}
