// Stand-in for Minecraft's TitleS2CPacket (class_5904): shows a title on screen.
package net.minecraft;

public record class_5904(class_2561 text) implements class_2596<Object> {
	@Override
	public String consoleLine() {
		return "[title] " + text.getString();
	}
}
