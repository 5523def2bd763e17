// Stand-in for Minecraft's ProfileComponent (class_9296): the game profile a player head shows.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_9296(GameProfile profile) {
	/** ofStatic(profile) */
	public static class_9296 method_73307(GameProfile profile) {
		return new class_9296(profile);
	}
}
