package net.telrelin.event.impl.basic;

import net.minecraft.class_1308;
import net.minecraft.class_1463;
import net.minecraft.class_9334;

/** Turns a spawned rabbit into the killer variant; other mobs are left alone. */
final class KillerBunny {

	private KillerBunny() {
	}

	/**
	 * Mobs other than class_1463 pass through unchanged, so callers can hand in any spawned mob.
	 */
	static void make(class_1308 mob) {
		if (mob instanceof class_1463 rabbit) {
			rabbit.method_66653(class_9334.field_56134, class_1463.class_7990.field_41567);
		}
	}
}
