// Stand-in for Minecraft's SubtitleS2CPacket (class_5903): sets the subtitle under the title.
package net.minecraft;

public record class_5903(class_2561 text) implements class_2596<Object> {
	@Override
	public String consoleLine() {
		return "[subtitle] " + text.getString();
	}
}
