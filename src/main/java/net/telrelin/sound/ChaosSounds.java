/*
 * Declares the mod's sound events as constants, each created and added to the game's sound
 * registry by its static initialiser when the class loads, so registration follows field order.
 */
package net.telrelin.sound;

import net.telrelin.TelreLin;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ChaosSounds {
	public static final class_3414 ROULETTE_TICK = register("roulette_tick");
	public static final class_3414 ROULETTE_STOP = register("roulette_stop");
	public static final class_3414 COUNTDOWN = register("countdown");
	public static final class_3414 BASIC_GOOD = register("basic_good");
	public static final class_3414 BASIC_BAD = register("basic_bad");
	public static final class_3414 RARE = register("rare");
	public static final class_3414 EPIC = register("epic");
	public static final class_3414 MYTHIC = register("mythic");

	private ChaosSounds() {
	}

	/** Forces class loading so the static sound fields get registered. */
	public static void register() {
	}

	/**
	 * Uses the same id as both the registry key and the sound event's own id, and returns the
	 * registered value so each constant holds it.
	 */
	private static class_3414 register(String name) {
		class_2960 id = TelreLin.id(name);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}
}
