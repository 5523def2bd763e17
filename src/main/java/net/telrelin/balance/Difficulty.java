package net.telrelin.balance;

import java.util.Locale;

/**
 * How rough the chaos events roll.
 */
public enum Difficulty {
    EASY(0.6, 0.6, 0.6),
    NORMAL(1.0, 1.0, 1.0),
    BRUTAL(1.5, 1.4, 1.5);

    /**
     * Added to the player multiplier for each player beyond the first.
     */
    public static final double PER_EXTRA_PLAYER = 0.35;

    private final double mobs;
    private final double negativeDuration;
    private final double bossHealth;

    Difficulty(double mobs, double negativeDuration, double bossHealth) {
        this.mobs = mobs;
        this.negativeDuration = negativeDuration;
        this.bossHealth = bossHealth;
    }

    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Matching ignores case; an unknown or null key falls back to NORMAL.
     */
    public static Difficulty byKey(String key) {
        for (Difficulty difficulty : values()) {
            if (difficulty.key().equalsIgnoreCase(key)) {
                return difficulty;
            }
        }
        return NORMAL;
    }

    public Difficulty next() {
        // Wraps around, so BRUTAL is followed by EASY.
        return values()[(ordinal() + 1) % values().length];
    }

    /** Scaled mob count; never below one. */
    public int mobCount(int normal) {
        // EASY turns 3 into 2 (round of 1.8), while 0 or 1 still yields 1.
        return Math.max(1, (int) Math.round(normal * mobs));
    }

    /** Scaled duration of negative effects; never below a second (20 ticks). */
    public int negativeDuration(int normalTicks) {
        // EASY turns 100 ticks into 60, while 20 becomes 12 and is raised back to 20.
        return Math.max(20, (int) Math.round(normalTicks * negativeDuration));
    }

    /** Factor on the maximum health of bosses. */
    public double bossHealth(double playerScale) {
        // For example 3 players (1.7) on BRUTAL give 2.55.
        return playerScale * bossHealth;
    }

    /**
     * Multiplier for the player count: one extra step per additional player, or 1 when disabled.
     */
    public static double playerScale(int players, boolean enabled) {
        // 3 players give 1.7; zero or one player give 1.0.
        return enabled ? 1.0 + PER_EXTRA_PLAYER * Math.max(0, players - 1) : 1.0;
    }
}
