package net.telrelin.entity.mob;

import net.chaoscore.economy.ChipMath;
import net.chaoscore.economy.Chips;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_3218;

/**
 * Shared drop helpers for the mod's mobs. Boosted drops are gated on the
 * entity having been summoned by an event.
 */
final class MobDrops {
    private MobDrops() {
    }

    /**
     * Any tag with this prefix counts; the text after it is never read.
     */
    static boolean fromEvent(class_1297 entity) {
        for (String tag : entity.method_5752()) {
            if (tag.startsWith("telrelin_owner:")) {
                return true;
            }
        }
        return false;
    }

    static void drop(class_1297 entity, class_1799 stack) {
        // Server side only; empty stacks are skipped.
        if (entity.method_73183() instanceof class_3218 level
                && !stack.method_7960()) {
            class_2248.method_9577(level, entity.method_24515(), stack);
        }
    }

    /** Drops an exact chip value, split into stacks of at most 64. */
    static void dropChips(class_1297 entity, long amount) {
        // counts[i] pairs with ChipMath.VALUES[i] by index.
        int[] counts = ChipMath.breakdown(amount);
        for (int i = 0; i < counts.length; i++) {
            // A count of 130 drops stacks of 64, 64 and 2; a zero count drops nothing.
            for (int left = counts[i]; left > 0; ) {
                int stack = Math.min(64, left);
                drop(entity, new class_1799(
                        Chips.item(ChipMath.VALUES[i]), stack));
                left -= stack;
            }
        }
    }
}
