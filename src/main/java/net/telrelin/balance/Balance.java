package net.telrelin.balance;

import net.telrelin.config.ChaosConfig;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_5134;

/**
 * Server-side access to the configured balance.
 */
public final class Balance {

    private Balance() {
    }

    public static Difficulty difficulty() {
        return Difficulty.byKey(ChaosConfig.common().difficulty);
    }

    public static int mobCount(int normal) {
        return difficulty().mobCount(normal);
    }

    public static int negativeDuration(int ticks) {
        return difficulty().negativeDuration(ticks);
    }

    public static double bossHealth(double multiplier) {
        return difficulty().bossHealth(multiplier);
    }

    /** The player-count multiplier, if enabled in the config. */
    public static double playerScale(int players) {
        // With scaling turned off in the config, this is always 1.0.
        return Difficulty.playerScale(players, ChaosConfig.common().scaleWithPlayers);
    }

    /**
     * Scales the base maximum health of an entity and heals it to full.
     */
    public static void scaleHealth(class_1309 entity, double multiplier) {
        class_1324 health = entity.method_5996(class_5134.field_23716);
        // A multiplier of exactly 1.0 changes nothing and also skips the heal.
        if (health == null || multiplier == 1.0) {
            return;
        }
        // Never below 1 health, even for a zero or negative multiplier. For example base 20 × 1.5
        // becomes 30, and the heal fills it.
        health.method_6192(Math.max(1, health.method_6201() * multiplier));
        entity.method_6033(entity.method_6063());
    }
}
