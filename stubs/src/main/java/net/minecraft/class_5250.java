// Stand-in for Minecraft's MutableText (class_5250): literal/translatable content, colour and modifiers, siblings.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class class_5250 implements class_2561 {
	private final String literal;
	private final String key;
	private final String fallback;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();
	private Integer color;
	private final EnumSet<class_124> modifiers = EnumSet.noneOf(class_124.class);

	private class_5250(String literal, String key, String fallback, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.fallback = fallback;
		this.args = args == null ? new Object[0] : args;
	}

	static class_5250 literal(String text) {
		return new class_5250(text == null ? "null" : text, null, null, null);
	}

	static class_5250 translatable(String key, String fallback, Object[] args) {
		return new class_5250(null, key, fallback, args);
	}

	/** A text from its JSON form: a string, an array (first plus siblings) or {"text"|"translate", "with", "fallback", "color", "bold", ..., "extra"}. */
	public static class_5250 fromJson(JsonElement json) {
		if (json == null || json.isJsonNull()) {
			return literal("");
		}
		if (json.isJsonPrimitive()) {
			return literal(json.getAsString());
		}
		if (json.isJsonArray()) {
			JsonArray array = json.getAsJsonArray();
			class_5250 first = array.isEmpty() ? literal("") : fromJson(array.get(0));
			for (int i = 1; i < array.size(); i++) {
				first.method_10852(fromJson(array.get(i)));
			}
			return first;
		}
		JsonObject obj = json.getAsJsonObject();
		class_5250 text;
		if (obj.has("translate")) {
			List<Object> args = new ArrayList<>();
			if (obj.has("with")) {
				for (JsonElement a : obj.getAsJsonArray("with")) {
					args.add(a.isJsonPrimitive() ? a.getAsString() : fromJson(a));
				}
			}
			String fallback = obj.has("fallback") ? obj.get("fallback").getAsString() : null;
			text = translatable(obj.get("translate").getAsString(), fallback, args.toArray());
		} else {
			text = literal(obj.has("text") ? obj.get("text").getAsString() : "");
		}
		if (obj.has("color")) {
			String color = obj.get("color").getAsString();
			class_124 named = class_124.method_533(color);
			if (named != null && named.method_543()) {
				text.method_27692(named);
			} else if (color.startsWith("#")) {
				try {
					text.method_54663(Integer.parseInt(color.substring(1), 16));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		for (class_124 modifier : List.of(class_124.field_1067, class_124.field_1056, class_124.field_1073,
				class_124.field_1055, class_124.field_1051)) {
			if (obj.has(modifier.method_537()) && obj.get(modifier.method_537()).getAsBoolean()) {
				text.method_27692(modifier);
			}
		}
		if (obj.has("extra")) {
			for (JsonElement extra : obj.getAsJsonArray("extra")) {
				text.method_10852(fromJson(extra));
			}
		}
		return text;
	}

	/** append(text) */
	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	/** append(string) */
	public class_5250 method_27693(String text) {
		return method_10852(literal(text));
	}

	/** formatted(formatting): a colour replaces the colour, a modifier is added, reset clears */
	public class_5250 method_27692(class_124 formatting) {
		if (formatting == class_124.field_1070) {
			color = null;
			modifiers.clear();
		} else if (formatting.method_543()) {
			color = formatting.method_532();
		} else {
			modifiers.add(formatting);
		}
		return this;
	}

	/** formatted(formattings...) */
	public class_5250 method_27695(class_124... formattings) {
		for (class_124 f : formattings) {
			method_27692(f);
		}
		return this;
	}

	/** withColor(rgb) */
	public class_5250 method_54663(int rgb) {
		color = rgb & 0xFFFFFF;
		return this;
	}

	/** The colour 0xRRGGBB of this component, or null when it inherits. */
	public Integer color() {
		return color;
	}

	/** The modifiers (bold, italic, ...) set on this component. */
	public Set<class_124> modifiers() {
		return Collections.unmodifiableSet(modifiers);
	}

	/** The translation key, or null for a literal. */
	public String translationKey() {
		return key;
	}

	/** The translation arguments (empty for a literal). */
	public Object[] args() {
		return args.clone();
	}

	@Override
	public List<class_2561> method_10855() {
		return Collections.unmodifiableList(siblings);
	}

	@Override
	public class_5250 method_27661() {
		class_5250 copy = method_27662();
		copy.color = color;
		copy.modifiers.addAll(modifiers);
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public class_5250 method_27662() {
		return new class_5250(literal, key, fallback, args.clone());
	}

	/** This component's own text, without siblings. */
	public String contentString() {
		if (key == null) {
			return literal;
		}
		String pattern = class_2477.method_10517().method_4679(key, fallback != null ? fallback : key);
		return format(pattern);
	}

	/**
	 * This stub accepts %d like %s and turns an index past the arguments into an empty string. The
	 * game accepts only %s and %% and shows the untranslated pattern when formatting fails.
	 */
	private String format(String pattern) {
		StringBuilder out = new StringBuilder();
		int next = 0;
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			if (c != '%' || i + 1 >= pattern.length()) {
				out.append(c);
				i++;
				continue;
			}
			char d = pattern.charAt(i + 1);
			if (d == '%') {
				out.append('%');
				i += 2;
			} else if (d == 's' || d == 'd') {
				out.append(arg(next++));
				i += 2;
			} else if (Character.isDigit(d)) {
				int j = i + 1;
				while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) {
					j++;
				}
				if (j + 1 < pattern.length() && pattern.charAt(j) == '$'
						&& (pattern.charAt(j + 1) == 's' || pattern.charAt(j + 1) == 'd')) {
					out.append(arg(Integer.parseInt(pattern.substring(i + 1, j)) - 1));
					i = j + 2;
				} else {
					out.append(c);
					i++;
				}
			} else {
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}

	private String arg(int index) {
		if (index < 0 || index >= args.length) {
			return "";
		}
		Object a = args[index];
		if (a instanceof class_2561 text) {
			return text.getString();
		}
		return String.valueOf(a);
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(contentString());
		for (class_2561 sibling : siblings) {
			out.append(sibling.getString());
		}
		return out.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof class_5250 other)) {
			return false;
		}
		return Objects.equals(literal, other.literal) && Objects.equals(key, other.key)
				&& Objects.equals(fallback, other.fallback) && Arrays.equals(args, other.args)
				&& Objects.equals(color, other.color) && modifiers.equals(other.modifiers)
				&& siblings.equals(other.siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(literal, key, Arrays.hashCode(args), siblings);
	}

	@Override
	public String toString() {
		return getString();
	}
}
