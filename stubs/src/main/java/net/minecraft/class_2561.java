// Stand-in for Minecraft's Text (class_2561): a chat component (literal or translatable) with style and siblings.
package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.List;

public interface class_2561 extends Message {
	/** literal(text) */
	static class_5250 method_43470(String text) {
		return class_5250.literal(text);
	}

	/** translatable(key) */
	static class_5250 method_43471(String key) {
		return class_5250.translatable(key, null, new Object[0]);
	}

	/** translatable(key, args...) */
	static class_5250 method_43469(String key, Object... args) {
		return class_5250.translatable(key, null, args);
	}

	/** translatableWithFallback(key, fallback, args...) */
	static class_5250 method_48322(String key, String fallback, Object... args) {
		return class_5250.translatable(key, fallback, args);
	}

	/** translatableWithFallback(key, fallback) */
	static class_5250 method_54159(String key, String fallback) {
		return class_5250.translatable(key, fallback, new Object[0]);
	}

	/** empty() */
	static class_5250 method_43473() {
		return class_5250.literal("");
	}

	/** of(text): a literal text */
	static class_2561 method_30163(String text) {
		return class_5250.literal(text == null ? "" : text);
	}

	/** The plain text, with translations resolved and siblings appended. */
	@Override
	String getString();

	/** getSiblings() */
	List<class_2561> method_10855();

	/** copy(): a mutable copy with the same content, style and siblings */
	class_5250 method_27661();

	/** copyContentOnly(): the same content without style or siblings */
	class_5250 method_27662();
}
