// Stand-in for Minecraft's NbtEnd (class_2491): the "nothing" NBT element.
package net.minecraft;

public final class class_2491 implements class_2520 {
	public static final class_2491 field_21033 = new class_2491();

	private class_2491() {
	}

	@Override
	public class_2491 method_10707() {
		return this;
	}

	@Override
	public String toString() {
		return "END";
	}
}
