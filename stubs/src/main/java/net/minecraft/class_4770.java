// Stand-in for Minecraft's AbstractFireBlock (class_4770): fire and soul fire.
package net.minecraft;

public class class_4770 extends class_2248 {
	private final float damage;

	public class_4770(class_4970.class_2251 settings, float damage) {
		super(settings);
		this.damage = damage;
	}

	/** The damage standing in this fire deals. */
	public float damage() {
		return damage;
	}

	/** getState(world, pos): soul fire over soul sand/soil, ordinary fire elsewhere */
	public static class_2680 method_24416(class_1922 world, class_2338 pos) {
		class_2680 below = world.method_8320(pos.method_10074());
		if (below.method_27852(class_2246.field_10114) || below.method_27852(class_2246.field_22090)) {
			return class_2246.field_22089.method_9564();
		}
		return class_2246.field_10036.method_9564();
	}
}
