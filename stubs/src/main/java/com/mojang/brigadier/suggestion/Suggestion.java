// Stand-in for Brigadier's Suggestion: replacement text for a span of the input, with an optional tooltip.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

public class Suggestion implements Comparable<Suggestion> {
	private final StringRange range;
	private final String text;
	private final Message tooltip;

	public Suggestion(StringRange range, String text) {
		this(range, text, null);
	}

	public Suggestion(StringRange range, String text, Message tooltip) {
		this.range = range;
		this.text = text;
		this.tooltip = tooltip;
	}

	public StringRange getRange() {
		return range;
	}

	public String getText() {
		return text;
	}

	public Message getTooltip() {
		return tooltip;
	}

	/** The input with this suggestion put in place of its range. */
	public String apply(String input) {
		StringBuilder out = new StringBuilder();
		if (range.getStart() > 0) {
			out.append(input, 0, Math.min(range.getStart(), input.length()));
		}
		out.append(text);
		if (range.getEnd() < input.length()) {
			out.append(input.substring(range.getEnd()));
		}
		return out.toString();
	}

	/** This suggestion widened to cover the given range of the input. */
	public Suggestion expand(String command, StringRange to) {
		if (to.equals(range)) {
			return this;
		}
		StringBuilder out = new StringBuilder();
		if (to.getStart() < range.getStart()) {
			out.append(command, to.getStart(), range.getStart());
		}
		out.append(text);
		if (to.getEnd() > range.getEnd()) {
			out.append(command, range.getEnd(), to.getEnd());
		}
		return new Suggestion(to, out.toString(), tooltip);
	}

	@Override
	public int compareTo(Suggestion o) {
		return text.compareTo(o.text);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Suggestion s && s.range.equals(range) && s.text.equals(text);
	}

	@Override
	public int hashCode() {
		return 31 * range.hashCode() + text.hashCode();
	}

	@Override
	public String toString() {
		return text;
	}
}
