package net.telrelin.casino;

/**
 * Casino boosts granted by events the player is taking part in.
 * An active event implementing this interface widens payouts, the jackpot
 * or both while the player remains a participant.
 */
public interface CasinoBoost {

    /**
     * The defaults are neutral. Multipliers of 1.0 and a bonus of 0 leave the combined result
     * unchanged.
     */
    default double payoutMultiplier() {
        return 1.0;
    }

    default double jackpotMultiplier() {
        return 1.0;
    }

    default int jackpotBonus() {
        return 0;
    }
}
