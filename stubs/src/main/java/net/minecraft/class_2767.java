// Stand-in for Minecraft's PlaySoundS2CPacket (class_2767): a sound played for one player at a position.
package net.minecraft;

public record class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z,
		float volume, float pitch, long seed) implements class_2596<Object> {
	@Override
	public String consoleLine() {
		String name = sound.method_40230().isPresent() ? sound.method_55840() : String.valueOf(sound.comp_349());
		return String.format(java.util.Locale.ROOT, "[sound] %s at %.1f %.1f %.1f (volume %.2f, pitch %.2f)",
				name, x, y, z, volume, pitch);
	}
}
