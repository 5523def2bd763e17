// Stand-in for Minecraft's DrawContext (class_332): keeps every text, fill and item drawn on a window of a given size.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	/** A text drawn: its string, left edge, top and colour (the text's own colour when it has one). */
	public record Text(String text, int x, int y, int color) {
	}

	/** A rectangle filled from (x1, y1) to (x2, y2). */
	public record Fill(int x1, int y1, int x2, int y2, int color) {
	}

	/** An item drawn at (x, y). */
	public record Item(class_1799 stack, int x, int y) {
	}

	private final int width;
	private final int height;
	public final List<Text> texts = new ArrayList<>();
	public final List<Fill> fills = new ArrayList<>();
	public final List<Item> items = new ArrayList<>();

	public class_332(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** getScaledWindowWidth() */
	public int method_51421() {
		return width;
	}

	/** getScaledWindowHeight() */
	public int method_51443() {
		return height;
	}

	/** fill(x1, y1, x2, y2, color) */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
	}

	/** drawTextWithShadow(renderer, string, x, y, color) */
	public void method_25303(class_327 renderer, String text, int x, int y, int color) {
		texts.add(new Text(text, x, y, color));
	}

	/** drawTextWithShadow(renderer, text, x, y, color) */
	public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
		Integer own = text instanceof class_5250 mutable ? mutable.color() : null;
		texts.add(new Text(text.getString(), x, y, own == null ? color : 0xFF000000 | own));
	}

	/** drawCenteredTextWithShadow(renderer, string, centerX, y, color) */
	public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
		method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
	}

	/** drawCenteredTextWithShadow(renderer, text, centerX, y, color) */
	public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
		method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
	}

	/** drawItem(stack, x, y) */
	public void method_51427(class_1799 stack, int x, int y) {
		items.add(new Item(stack, x, y));
	}
}
