// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound event to play with its pitch and volume.
package net.minecraft;

import java.util.Locale;

public class class_1109 {
	private final class_3414 sound;
	private final float pitch;
	private final float volume;

	private class_1109(class_3414 sound, float pitch, float volume) {
		this.sound = sound;
		this.pitch = pitch;
		this.volume = volume;
	}

	/** master(sound, pitch, volume): a non-positional (UI) sound */
	public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
		return new class_1109(sound, pitch, volume);
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "%s (pitch %.2f, volume %.2f)", sound, pitch, volume);
	}
}
