// Stand-in for Minecraft's Screen (class_437): a title, a size set by init, its widgets (drawn in order), focus, and mouse/key/char input routed to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	/** title */
	protected final class_2561 field_22785;
	/** client */
	protected class_310 field_22787;
	/** width */
	public int field_22789;
	/** height */
	public int field_22790;
	/** textRenderer */
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** getTitle() */
	public class_2561 method_25440() {
		return field_22785;
	}

	/** init(client, width, height): what setScreen calls; builds the widgets */
	public final void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		method_41843();
	}

	/** init(): the screen adds its widgets */
	protected void method_25426() {
	}

	/** clearAndInit() */
	protected void method_41843() {
		children.clear();
		method_25395(null);
		method_25426();
	}

	/** addDrawableChild(widget) */
	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	/** children(): the widgets in the order added */
	public List<class_339> method_25396() {
		return List.copyOf(children);
	}

	/** getFocused() */
	public class_339 method_25399() {
		return focused;
	}

	/** setFocused(widget) */
	public void method_25395(class_339 widget) {
		if (focused != null) {
			focused.method_25365(false);
		}
		focused = widget;
		if (widget != null) {
			widget.method_25365(true);
		}
	}

	/** setInitialFocus(widget) */
	protected void method_48265(class_339 widget) {
		method_25395(widget);
	}

	/** render(context, mouseX, mouseY, delta): draws the widgets; screens draw their own text after */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 widget : List.copyOf(children)) {
			widget.method_25394(context, mouseX, mouseY, delta);
		}
	}

	/** tick(): once per client tick while open */
	public void method_25393() {
	}

	/** close(): back to no screen */
	public void method_25419() {
		field_22787.method_1507(null);
	}

	/** shouldPause() */
	public boolean method_25421() {
		return true;
	}

	/** shouldCloseOnEsc() */
	public boolean method_25422() {
		return true;
	}

	/** removed(): the screen was replaced */
	public void method_25432() {
	}

	/** mouseClicked(x, y, button): the first widget that takes the click gets the focus */
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_339 widget : List.copyOf(children)) {
			if (widget.method_25402(mouseX, mouseY, button)) {
				if (children.contains(widget)) {
					method_25395(widget);
				}
				return true;
			}
		}
		return false;
	}

	/** keyPressed(key, scanCode, modifiers): Escape (256) closes, other keys go to the focused widget */
	public boolean method_25404(int key, int scanCode, int modifiers) {
		if (key == 256 && method_25422()) {
			method_25419();
			return true;
		}
		return focused != null && focused.method_25404(key, scanCode, modifiers);
	}

	/** charTyped(chr, modifiers): to the focused widget */
	public boolean method_25400(char chr, int modifiers) {
		return focused != null && focused.method_25400(chr, modifiers);
	}
}
