package net.telrelin.util;

import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2784;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

/**
 * Finds standing positions on open ground for event entities.
 */
public final class LocationUtil {
    /** Never target within this many blocks of the world border. */
    private static final double BORDER_MARGIN = 16.0;

    private LocationUtil() {}

    /**
     * Random standing position in a horizontal ring around {@code center}. Tries up
     * to 16 spots, skipping those near the world border; in the Nether it searches
     * the column instead of using the heightmap. Empty when no attempt succeeds.
     */
    public static Optional<class_2338> randomSurface(class_3218 level, class_2338 center,
                                                     int minRadius, int maxRadius, Random random) {
        class_2784 border = level.method_8621();
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0D;
            // Distance is uniform between minRadius and maxRadius; when maxRadius is below
            // minRadius it is always minRadius.
            double distance = minRadius + random.nextDouble() * Math.max(0, maxRadius - minRadius);
            int x = center.method_10263() + (int) Math.round(Math.cos(angle) * distance);
            int z = center.method_10260() + (int) Math.round(Math.sin(angle) * distance);
            // Measured from the centre of the block column.
            if (border.method_11961(x + 0.5D, z + 0.5D) < BORDER_MARGIN) {
                continue;
            }
            // In the Nether the heightmap top is the roof, so the column is searched for an open
            // pocket instead.
            Optional<class_2338> pos = level.method_27983() == class_1937.field_25180
                    ? netherPocket(level, x, z) : surface(level, x, z);
            if (pos.isPresent()) {
                return pos;
            }
        }
        return Optional.empty();
    }

    /**
     * Standing position on the heightmap top at (x, z): solid supporting block,
     * free space at feet and head. Rejects fluid tops.
     */
    public static Optional<class_2338> surface(class_3218 level, int x, int z) {
        // Loads the chunk (x >> 4 is the chunk coordinate) so the heightmap read below refers to
        // real terrain.
        level.method_8497(x >> 4, z >> 4);
        int topY = level.method_8624(class_2902.class_2903.field_13203, x, z);
        // A top at or just above the world's bottom means the column holds nothing to stand on.
        if (topY <= level.method_31607() + 1) {
            return Optional.empty();
        }
        class_2338 pos = new class_2338(x, topY, z);
        // The block under the top must hold no fluid, otherwise the spot would sit on water or
        // lava.
        if (!level.method_8320(pos.method_10074()).method_26227().method_15769()) {
            return Optional.empty();
        }
        if (SpawnUtil.isGround(level, pos.method_10074()) && SpawnUtil.isFree(level, pos)
                && SpawnUtil.isFree(level, pos.method_10084())) {
            return Optional.of(pos);
        }
        return Optional.empty();
    }

    /** Lowest standing spot in the column between y=32 and y=100. */
    private static Optional<class_2338> netherPocket(class_3218 level, int x, int z) {
        // Scans upward, so the lowest of the 69 candidate heights wins.
        for (int y = 32; y <= 100; y++) {
            class_2338 pos = new class_2338(x, y, z);
            if (SpawnUtil.isGround(level, pos.method_10074()) && SpawnUtil.isFree(level, pos)
                    && SpawnUtil.isFree(level, pos.method_10084())
                    && level.method_8320(pos.method_10074()).method_26227().method_15769()) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }

    /**
     * Y of the heightmap top at (x, z), or {@code fallbackY} when the dimension type
     * rules the heightmap out or the chunk isn't loaded.
     */
    public static int groundY(class_3218 level, int x, int z, int fallbackY) {
        // Unlike surface, this never loads a chunk; an unloaded one yields fallbackY.
        if (level.method_8597().comp_643() || !level.method_8393(x >> 4, z >> 4)) {
            return fallbackY;
        }
        return level.method_8624(class_2902.class_2903.field_13203, x, z);
    }
}
