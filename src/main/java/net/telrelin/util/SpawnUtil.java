package net.telrelin.util;

import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5418;

/** Spawning helpers: ring placement around a player, hostile and riding mobs. */
public final class SpawnUtil {
    /** Command tag marking mobs spawned by events. */
    public static final String EVENT_MOB_TAG = "telrelin_event_mob";

    private SpawnUtil() {}

    /**
     * Finds a standing spot in a horizontal ring around {@code center}: solid
     * ground below, free space at feet and head. Each of up to 24 columns is
     * searched from 6 above to 8 below the center's height.
     */
    public static Optional<class_2338> findSpawnPos(class_3218 level, class_2338 center,
                                                    int minRadius, int maxRadius, Random random) {
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0D;
            // Distance is uniform between minRadius and maxRadius, or exactly minRadius when
            // maxRadius is smaller.
            double distance = minRadius + random.nextDouble() * Math.max(0, maxRadius - minRadius);
            int x = center.method_10263() + (int) Math.round(Math.cos(angle) * distance);
            int z = center.method_10260() + (int) Math.round(Math.sin(angle) * distance);
            // Top down, so the highest standing spot among the 15 heights is chosen.
            for (int dy = 6; dy >= -8; dy--) {
                class_2338 pos = new class_2338(x, center.method_10264() + dy, z);
                if (!level.method_8477(pos)) {
                    // Breaks instead of continuing, so the whole column is abandoned.
                    break; // chunk not ready for this column; try elsewhere
                }
                if (!level.method_8621().method_11952(pos)) {
                    break; // keep spawns inside the border
                }
                if (isGround(level, pos.method_10074())
                        && isFree(level, pos) && isFree(level, pos.method_10084())) {
                    return Optional.of(pos);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Spawns a mob at {@code pos} if there's room for it, runs the vanilla spawn
     * initialisation, tags it with {@link #EVENT_MOB_TAG} and, given a target,
     * sets it as the mob's target and attacker. Null when the spot is blocked.
     */
    public static class_1308 spawnHostile(class_3218 level, class_1299<? extends class_1308> type,
                                          class_2338 pos, class_3222 target,
                                          class_3730 reason, Random random) {
        class_1297 entity = type.method_5883(level, reason);
        if (!(entity instanceof class_1308 mob)) {
            return null;
        }
        // Centred on the block with a random yaw.
        mob.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D,
                random.nextFloat() * 360.0F, 0.0F);
        // Checked before initialisation, so a blocked spot never runs it and nothing is added to
        // the level.
        if (!level.method_17892(mob)) {
            return null;
        }
        mob.method_5943(level, level.method_8404(pos), reason, null);
        mob.method_5780(EVENT_MOB_TAG);
        if (target != null) {
            // Set as both target and attacker so the mob goes after this player right away.
            mob.method_5980(target);
            mob.method_6015(target);
        }
        level.method_8649(mob);
        return mob;
    }

    /**
     * Spawns at a random ring position near the player and hunts them. Up to five tries.
     */
    public static class_1308 spawnNear(class_3218 level, class_1299<? extends class_1308> type,
                                       class_3222 target, int minRadius, int maxRadius,
                                       class_3730 reason, Random random) {
        for (int attempt = 0; attempt < 5; attempt++) {
            // Each try samples up to 24 columns, so up to 120 columns in all, all around the
            // player's current block.
            Optional<class_2338> pos = findSpawnPos(level, target.method_24515(), minRadius, maxRadius, random);
            if (pos.isPresent()) {
                class_1308 mob = spawnHostile(level, type, pos.get(), target, reason, random);
                if (mob != null) {
                    return mob;
                }
            }
        }
        return null;
    }

    /**
     * Spawns a mob riding {@code mount}, optionally as a baby, sharing the mount's
     * target. Null if it can't be created or the mount isn't in a server level.
     */
    public static class_1308 rider(class_1308 mount, class_1299<? extends class_1308> type, boolean baby) {
        // Creation can fail and return null.
        class_1308 rider = type.method_5883(mount.method_73183(), class_3730.field_16460);
        if (rider == null || !(mount.method_73183() instanceof class_3218 level)) {
            return null;
        }
        // Takes the mount's position and yaw.
        rider.method_5808(mount.method_23317(), mount.method_23318(), mount.method_23321(), mount.method_36454(), 0.0F);
        rider.method_5943(level, level.method_8404(mount.method_24515()),
                class_3730.field_16460, null);
        if (baby) {
            rider.method_7217(true);
        }
        // When the mount has no target, the rider gets none either.
        rider.method_5980(mount.method_5968());
        level.method_8649(rider);
        // Mounts only after it has been added to the level.
        rider.method_5804(mount);
        return rider;
    }

    /** Stops piglin-type mobs from zombifying. */
    public static void noZombification(class_1308 mob) {
        if (mob instanceof class_5418 piglin) {
            piglin.method_30240(true);
        }
    }

    /** Whether the block's top face is solid enough to stand on. */
    public static boolean isGround(class_3218 level, class_2338 pos) {
        return level.method_8320(pos).method_26206(level, pos, class_2350.field_11036);
    }

    /** No collision shape and no fluid. */
    public static boolean isFree(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // Both checks must pass, so a block of water or lava does not count as free.
        return state.method_26220(level, pos).method_1110()
                && state.method_26227().method_15769();
    }

}
