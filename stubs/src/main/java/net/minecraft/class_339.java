// Stand-in for Minecraft's ClickableWidget (class_339): a widget's box, message, active flag and focus; mouse and keys reach it through its screen.
package net.minecraft;

public abstract class class_339 {
	/** active: an inactive widget ignores clicks and keys */
	public boolean field_22763 = true;
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private class_2561 message;
	private boolean focused;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/** setMessage(text) */
	public void method_25355(class_2561 message) {
		this.message = message;
	}

	/** getMessage() */
	public class_2561 method_25369() {
		return message;
	}

	/** getX() */
	public int method_46426() {
		return x;
	}

	/** getY() */
	public int method_46427() {
		return y;
	}

	/** getWidth() */
	public int method_25368() {
		return width;
	}

	/** getHeight() */
	public int method_25364() {
		return height;
	}

	/** isFocused() */
	public boolean method_25370() {
		return focused;
	}

	/** setFocused(focused) */
	public void method_25365(boolean focused) {
		this.focused = focused;
	}

	/** isMouseOver(x, y) */
	public boolean method_25405(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	/** mouseClicked(x, y, button): a left click on an active widget runs onClick */
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (!field_22763 || button != 0 || !method_25405(mouseX, mouseY)) {
			return false;
		}
		method_25348(mouseX, mouseY);
		return true;
	}

	/** onClick(x, y) */
	protected void method_25348(double mouseX, double mouseY) {
	}

	/** keyPressed(key, scanCode, modifiers) */
	public boolean method_25404(int key, int scanCode, int modifiers) {
		return false;
	}

	/** charTyped(chr, modifiers) */
	public boolean method_25400(char chr, int modifiers) {
		return false;
	}

	/** render(context, mouseX, mouseY, delta): the box, then the widget's own drawing */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF404040 : 0xFF202020);
		method_48579(context, mouseX, mouseY, delta);
	}

	/** renderWidget(context, mouseX, mouseY, delta) */
	protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);
}
