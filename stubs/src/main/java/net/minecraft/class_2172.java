// Stand-in for Minecraft's CommandSource (class_2172): suggestion helpers and what a command source can list (players, worlds).
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface class_2172 {
	/** getPlayerNames() */
	Collection<String> method_9262();

	/** The ids of the worlds (dimensions) this source can name. */
	Collection<class_2960> worldIds();

	/** shouldSuggest(remaining, candidate): candidate starts with remaining, or a part after '_', '.', '/' or ':' does */
	static boolean method_9253(String remaining, String candidate) {
		int i = 0;
		while (!candidate.startsWith(remaining, i)) {
			int next = nextSeparator(candidate, i);
			if (next < 0) {
				return false;
			}
			i = next + 1;
		}
		return true;
	}

	private static int nextSeparator(String s, int from) {
		for (int j = from; j < s.length(); j++) {
			char c = s.charAt(j);
			if (c == '_' || c == '.' || c == '/' || c == ':') {
				return j;
			}
		}
		return -1;
	}

	/** suggestMatching(candidates, builder) */
	static CompletableFuture<Suggestions> method_9264(Stream<String> candidates, SuggestionsBuilder builder) {
		String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
		candidates.filter(c -> method_9253(remaining, c.toLowerCase(Locale.ROOT))).forEach(builder::suggest);
		return builder.buildFuture();
	}

	/** suggestMatching(candidates, builder) */
	static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
		String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
		for (String c : candidates) {
			if (method_9253(remaining, c.toLowerCase(Locale.ROOT))) {
				builder.suggest(c);
			}
		}
		return builder.buildFuture();
	}

	/** suggestIdentifiers(ids, builder): matches the full id or, for minecraft ids, the bare path */
	static CompletableFuture<Suggestions> method_9270(Iterable<class_2960> ids, SuggestionsBuilder builder) {
		String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
		boolean hasColon = remaining.indexOf(':') > -1;
		for (class_2960 id : ids) {
			String full = id.toString();
			if (hasColon) {
				if (method_9253(remaining, full)) {
					builder.suggest(full);
				}
			} else if (method_9253(remaining, id.method_12836()) || (id.method_12836().equals("minecraft")
					&& method_9253(remaining, id.method_12832()))) {
				builder.suggest(full);
			}
		}
		return builder.buildFuture();
	}
}
