package net.telrelin.event.impl.v12;

import java.util.Optional;
import java.util.Random;

import net.chaoscore.economy.Chips;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/** Shared helpers for the events in this package. */
final class V12 {

    static final String REASON = "telrelin.chips.reason.event";

    private V12() {}

    /** Rewards the player with Chips. */
    static void chips(class_3222 player, int amount) {
        EconomyRewards.reward(player, amount, REASON);
    }

    /** Takes up to {@code amount} Chips, returning how much was actually taken. */
    static long takeChips(class_3222 player, long amount) {
        long have = Chips.value(player);
        // Clamped to 0..balance: asking 80 while holding 50 takes 50, and a negative ask takes 0.
        long taken = Math.min(have, Math.max(0, amount));
        // A failed take reports 0, not the attempted amount.
        if (taken > 0 && !Chips.take(player, taken)) return 0;
        return taken;
    }

    /** Sends a coloured translated chat message. */
    static void say(class_3222 player, String key, class_124 color, Object... args) {
        player.method_64398(ChaosText.tr(key, args).method_27692(color));
    }

    /** Overlay text: the readiest channel for mid-event status. */
    static void actionBar(class_3222 player, String key, class_124 color, Object... args) {
        player.method_43502(ChaosText.tr(key, args).method_27692(color), true);
    }

    /** Plays a sound positioned at the player. */
    static void sound(class_3222 player, class_3414 sound, float volume, float pitch) {
        PlayerUtil.level(player).method_43128(null, player.method_23317(), player.method_23318(),
            player.method_23321(), sound, class_3419.field_15248, volume, pitch);
    }

    /**
     * Spawns a finalized mob near the player, on the player's own position when no spot is
     * found; null when the mob cannot be created.
     */
    static <T extends class_1308> T spawnNear(class_3222 player, class_1299<T> type,
                                       int minRadius, int maxRadius, Random random) {
        class_3218 level = PlayerUtil.level(player);
        T mob = type.method_5883(level, class_3730.field_16467);
        if (mob == null) return null;
        Optional<class_2338> pos = SpawnUtil.findSpawnPos(level, player.method_24515(),
            minRadius, maxRadius, random);
        // With no spot found, the mob spawns on the player's own block.
        class_2338 at = pos.orElse(player.method_24515());
        // The position is set before method_5943, so finalizing uses the chosen spot.
        mob.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
            random.nextFloat() * 360f, 0f);
        mob.method_5943(level, level.method_8404(at), class_3730.field_16467, null);
        mob.method_5971();
        level.method_8649(mob);
        return mob;
    }

    /**
     * True for terrain the world-transform events may replace: loaded, inside the border,
     * a breakable full block with no fluid and no block entity.
     */
    static boolean swappable(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // All tests must pass. Hardness must be at least 0, field_9987 is excluded by name, and
        // blocks with a block entity or any fluid are left alone.
        return level.method_8477(pos)
            && level.method_8621().method_11952(pos)
            && !state.method_26215()
            && !state.method_31709()
            && state.method_26227().method_15769()
            && state.method_26214(level, pos) >= 0
            && !state.method_27852(class_2246.field_9987)
            && state.method_26234(level, pos);
    }

    /** Snapshots the original block into the event data, then swaps the new one in. */
    static void swap(class_3218 level, class_2338 pos, class_2680 state, class_2487 snapshot) {
        // The snapshot is saved before the block changes, so it holds the original.
        BlockSnapshot.save(snapshot, level, pos);
        level.method_8652(pos, state, 3);
    }

    /** Removes a tracked entity with a particle puff. */
    static void discard(class_1297 entity) {
        // Particles appear only in a server level, but the entity is removed either way.
        if (entity.method_73183() instanceof class_3218 level) {
            level.method_65096(class_2398.field_11203, entity.method_23317(),
                entity.method_23318() + 0.5, entity.method_23321(), 10, 0.3, 0.4, 0.3, 0.02);
        }
        entity.method_31472();
    }
}
