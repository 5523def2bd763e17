// Stand-in for Minecraft's DustParticleEffect (class_2390): coloured redstone-dust particles (0xRRGGBB, scale).
package net.minecraft;

/**
 * Dust particle colour plus scale, with the scale clamped into 0.01–4.0 when built.
 */
public class class_2390 implements class_2394 {
	private final int color;
	private final float scale;

	public class_2390(int color, float scale) {
		this.color = color;
		this.scale = Math.max(0.01F, Math.min(4.0F, scale));
	}

	@Override
	public class_2396<class_2390> method_10295() {
		return class_2398.field_11212;
	}

	/** getColor() 0xRRGGBB */
	public int method_62659() {
		return color;
	}

	/** getScale() */
	public float method_33123() {
		return scale;
	}

	@Override
	public String toString() {
		return String.format("minecraft:dust[#%06X x%.2f]", color & 0xFFFFFF, scale);
	}
}
