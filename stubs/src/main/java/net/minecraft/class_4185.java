// Stand-in for Minecraft's ButtonWidget (class_4185): a button built with its message, press action and box; a click or Enter/Space presses it.
package net.minecraft;

public class class_4185 extends class_339 {
	/** PressAction */
	@FunctionalInterface
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	/** Builder */
	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** dimensions(x, y, width, height) */
		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** build() */
		public class_4185 method_46431() {
			return new class_4185(x, y, width, height, message, onPress);
		}
	}

	private final class_4241 onPress;

	protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	/** builder(message, onPress) */
	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	/** onPress() */
	public void method_25306() {
		onPress.onPress(this);
	}

	@Override
	protected void method_25348(double mouseX, double mouseY) {
		method_25306();
	}

	/** Enter (257), keypad Enter (335) or Space (32) presses an active button. */
	@Override
	public boolean method_25404(int key, int scanCode, int modifiers) {
		if (!field_22763 || key != 257 && key != 335 && key != 32) {
			return false;
		}
		method_25306();
		return true;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2,
				field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
	}
}
