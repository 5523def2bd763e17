// Stand-in for ChaosCore's CasinoModifiers: per-player payout and jackpot modifiers a mod registers with the Casino (neutral defaults).
package net.chaoscore.casino;

import net.minecraft.class_3222;

public interface CasinoModifiers {
	default double payoutMultiplier(class_3222 player) {
		return 1.0;
	}

	default double jackpotMultiplier(class_3222 player) {
		return 1.0;
	}

	default int jackpotBonus(class_3222 player) {
		return 0;
	}
}
