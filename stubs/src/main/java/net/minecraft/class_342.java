// Stand-in for Minecraft's TextFieldWidget (class_342): an editable line (cursor at the end) with a maximum length and a changed listener; typed characters, Backspace and Ctrl+A while focused.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private final class_327 renderer;
	private String text = "";
	/** The default maximum length. */
	private final int maxLength = 32;
	private boolean allSelected;
	private Consumer<String> listener;

	public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
		this.renderer = renderer;
	}

	/** setText(text): cut to the maximum length; tells the listener */
	public void method_1852(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
		allSelected = false;
		if (listener != null) {
			listener.accept(this.text);
		}
	}

	/** getText() */
	public String method_1882() {
		return text;
	}

	/** setChangedListener(listener) */
	public void method_1863(Consumer<String> listener) {
		this.listener = listener;
	}

	/** Typed text replaces a select-all, else goes after the cursor at the end, within the maximum length. */
	@Override
	public boolean method_25400(char chr, int modifiers) {
		if (!method_25370() || !field_22763 || chr < ' ' || chr == 127) {
			return false;
		}
		String base = allSelected ? "" : text;
		if (base.length() < maxLength) {
			method_1852(base + chr);
		}
		return true;
	}

	/** Backspace (259) deletes the last character or the selection; Ctrl (modifier 2) + A (65) selects all. */
	@Override
	public boolean method_25404(int key, int scanCode, int modifiers) {
		if (!method_25370() || !field_22763) {
			return false;
		}
		if (key == 259) {
			method_1852(allSelected || text.isEmpty() ? "" : text.substring(0, text.length() - 1));
			return true;
		}
		if (key == 65 && (modifiers & 2) != 0) {
			allSelected = true;
			return true;
		}
		return false;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25303(renderer, renderer.method_27523(text, method_25368() - 8), method_46426() + 4,
				method_46427() + (method_25364() - 8) / 2, 0xFFE0E0E0);
	}
}
