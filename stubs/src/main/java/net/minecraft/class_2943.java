// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the kinds of synced entity values.
package net.minecraft;

public final class class_2943 {
	/** INTEGER */
	public static final class_2941<Integer> field_13327 = new class_2941<>("integer");

	private class_2943() {
	}
}
