// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font, 6 pixels per character and 9 high.
package net.minecraft;

public class class_327 {
	/** The width of every glyph. */
	public static final int GLYPH_WIDTH = 6;
	/** fontHeight */
	public final int field_2000 = 9;

	/** getWidth(string) */
	public int method_1727(String text) {
		return text.length() * GLYPH_WIDTH;
	}

	/** getWidth(text) */
	public int method_27525(class_2561 text) {
		return method_1727(text.getString());
	}

	/** trimToWidth(string, width): the longest start of the text that fits */
	public String method_27523(String text, int width) {
		return text.substring(0, Math.min(text.length(), Math.max(0, width / GLYPH_WIDTH)));
	}
}
