package net.telrelin.util;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Places temporary structures without wrecking what is already there. Blocks placed with a
 * snapshot compound are recorded in it, so {@link BlockSnapshot#restoreAll} can undo them.
 */
public final class BuildUtil {

    private BuildUtil() {}

    /** Whether the spot lies inside the build height and holds air or a replaceable block. */
    public static boolean canPlace(class_3218 level, class_2338 pos) {
        // Both bounds are inclusive: with -64 and 319 the last usable Y is 319.
        if (pos.method_10264() < level.method_31607() || pos.method_10264() > level.method_31600()) {
            return false;
        }
        class_2680 state = level.method_8320(pos);
        return state.method_26215() || state.method_45474();
    }

    /**
     * Places one block. It goes on a free spot (see {@link #canPlace}) or on a spot this snapshot
     * already recorded, so a structure can build over its own blocks (the gladiator floor covers
     * the bottom of its glass box) but never over terrain or player builds. With a snapshot the
     * old block is saved first; a null snapshot makes the block permanent.
     *
     * @return whether the block was placed
     */
    public static boolean place(class_3218 level, class_2338 pos, class_2680 state, class_2487 snapshot) {
        boolean own = snapshot != null && BlockSnapshot.contains(snapshot, level, pos);
        if (!own && !canPlace(level, pos)) {
            return false;
        }
        if (snapshot != null) {
            // Only the first save per spot is kept, so a block placed twice still restores to
            // what stood there before the first.
            BlockSnapshot.save(snapshot, level, pos);
        }
        return level.method_8501(pos, state);
    }

    /**
     * Fills the box between two corners, both inclusive and in any order. A hollow box gets only
     * its six faces.
     */
    public static void box(class_3218 level, class_2338 from, class_2338 to, class_2680 state,
                           boolean hollow, class_2487 snapshot) {
        int minX = Math.min(from.method_10263(), to.method_10263());
        int minY = Math.min(from.method_10264(), to.method_10264());
        int minZ = Math.min(from.method_10260(), to.method_10260());
        int maxX = Math.max(from.method_10263(), to.method_10263());
        int maxY = Math.max(from.method_10264(), to.method_10264());
        int maxZ = Math.max(from.method_10260(), to.method_10260());
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    boolean face = x == minX || x == maxX || y == minY || y == maxY || z == minZ || z == maxZ;
                    if (!hollow || face) {
                        place(level, new class_2338(x, y, z), state, snapshot);
                    }
                }
            }
        }
    }

    /**
     * The four side walls of the box between two corners, with no floor or roof. A box one block
     * tall gives a ring, e.g. the eight blocks around a 3x3 centre.
     */
    public static void walls(class_3218 level, class_2338 from, class_2338 to, class_2680 state,
                             class_2487 snapshot) {
        int minX = Math.min(from.method_10263(), to.method_10263());
        int minY = Math.min(from.method_10264(), to.method_10264());
        int minZ = Math.min(from.method_10260(), to.method_10260());
        int maxX = Math.max(from.method_10263(), to.method_10263());
        int maxY = Math.max(from.method_10264(), to.method_10264());
        int maxZ = Math.max(from.method_10260(), to.method_10260());
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    if (x == minX || x == maxX || z == minZ || z == maxZ) {
                        place(level, new class_2338(x, y, z), state, snapshot);
                    }
                }
            }
        }
    }
}
