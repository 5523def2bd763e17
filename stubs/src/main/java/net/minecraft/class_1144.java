// Stand-in for Minecraft's SoundManager (class_1144): playing a sound prints one console line.
package net.minecraft;

public class class_1144 {
	/** play(sound) */
	public void method_4873(class_1109 sound) {
		System.out.println("[sound] " + sound);
	}
}
