// Stand-in for Minecraft's MapColor (class_3620): the colour a block shows on maps.
package net.minecraft;

public class class_3620 {
	/** CLEAR (no colour; the default) */
	static final class_3620 CLEAR = new class_3620(0, 0x000000);
	/** GREEN */
	public static final class_3620 field_15995 = new class_3620(27, 0x667F33);
	/** PURPLE */
	public static final class_3620 field_16014 = new class_3620(24, 0x7F3FB2);
	/** STONE_GRAY */
	public static final class_3620 field_16023 = new class_3620(11, 0x707070);
	/** DEEPSLATE_GRAY */
	public static final class_3620 field_33532 = new class_3620(59, 0x646464);

	/** color (0xRRGGBB) */
	public final int field_16011;
	/** id */
	public final int field_16021;

	private class_3620(int id, int color) {
		this.field_16021 = id;
		this.field_16011 = color;
	}

	@Override
	public String toString() {
		return String.format("MapColor{%d, #%06X}", field_16021, field_16011);
	}
}
