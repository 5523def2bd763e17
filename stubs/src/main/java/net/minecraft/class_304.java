// Stand-in for Minecraft's KeyBinding (class_304): a named key with its category; presses are queued (wasPressed consumes one) and the held state is read with isPressed.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
	private static final Map<String, class_304> BY_KEY = new LinkedHashMap<>();

	private final String translationKey;
	private final class_3675.class_307 type;
	private final int code;
	private final class_11900 category;
	private boolean pressed;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.translationKey = translationKey;
		this.type = type;
		this.code = code;
		this.category = category;
		BY_KEY.put(translationKey, this);
	}

	/** Every key binding made so far, in creation order. */
	public static List<class_304> all() {
		return new ArrayList<>(BY_KEY.values());
	}

	/** getTranslationKey */
	public String method_1431() {
		return translationKey;
	}

	/** isPressed: held down now */
	public boolean method_1434() {
		return pressed;
	}

	/** setPressed */
	public void method_23481(boolean pressed) {
		this.pressed = pressed;
	}

	/** What a key-down event does: the key is held and one more press is queued. */
	public void press() {
		timesPressed++;
		pressed = true;
	}

	/** wasPressed: consumes one queued press */
	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		timesPressed--;
		return true;
	}

	@Override
	public String toString() {
		return translationKey + " (" + type + " " + code + ", " + category.id + ")";
	}

	/** KeyBinding.Category: the group a binding is listed under in the controls screen. */
	public static final class class_11900 {
		private static final Map<class_2960, class_11900> CATEGORIES = new LinkedHashMap<>();
		private final class_2960 id;

		private class_11900(class_2960 id) {
			this.id = id;
		}

		/** create(id): a new category; an id may be used once */
		public static class_11900 method_74698(class_2960 id) {
			if (CATEGORIES.containsKey(id)) {
				throw new IllegalArgumentException("Key binding category " + id + " already exists");
			}
			class_11900 category = new class_11900(id);
			CATEGORIES.put(id, category);
			return category;
		}
	}
}
