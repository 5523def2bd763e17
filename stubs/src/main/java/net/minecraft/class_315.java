// Stand-in for Minecraft's GameOptions (class_315): the vanilla key bindings the code reads and the hidden-HUD switch.
package net.minecraft;

public class class_315 {
	private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));

	/** jumpKey (space) */
	public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, MOVEMENT);
	/** hudHidden (F1) */
	public boolean field_1842;
}
