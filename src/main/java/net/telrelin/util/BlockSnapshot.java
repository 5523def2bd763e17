package net.telrelin.util;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Remembers block states before they are replaced, and restores them later.
 * Can also lift players out of blocks the restore places on top of them.
 */
public final class BlockSnapshot {
    /**
     * All entries live in one list under this key in the caller's compound; restoreAll removes the
     * key, so size is 0 afterwards.
     */
    private static final String KEY = "snapshot";

    private BlockSnapshot() {}

    public static int size(class_2487 state) {
        return state.method_68569(KEY).size();
    }

    /**
     * Matches on packed position and dimension id together, so the same coordinates in two
     * dimensions are separate entries.
     */
    public static boolean contains(class_2487 state, class_3218 level, class_2338 pos) {
        String dim = level.method_27983().method_29177().toString();
        long key = pos.method_10063();
        class_2499 entries = state.method_68569(KEY);
        for (int i = 0; i < entries.size(); i++) {
            class_2487 entry = entries.method_68582(i);
            if (entry.method_68080("pos", 0L) == key && entry.method_68564("dim", "").equals(dim)) {
                return true;
            }
        }
        return false;
    }

    /** Records the block's current state, once per position and dimension. */
    public static void save(class_2487 state, class_3218 level, class_2338 pos) {
        // Only the first save per spot is kept, so a restore returns the state from before the
        // first change, not an intermediate one.
        if (contains(state, level, pos)) {
            return;
        }
        class_2520 blockTag = class_2680.field_24734.encodeStart(class_2509.field_11560, level.method_8320(pos))
                .result().orElse(null);
        // A state that cannot be encoded is skipped, and that block will not be restored.
        if (blockTag == null) {
            return;
        }
        class_2487 entry = new class_2487();
        entry.method_10582("dim", level.method_27983().method_29177().toString());
        entry.method_10544("pos", pos.method_10063());
        entry.method_10566("state", blockTag);
        class_2499 list = state.method_68569(KEY);
        list.add(entry);
        // Writes the list back under the key, so the appended entry is stored even when the key
        // was missing before.
        state.method_10566(KEY, list);
    }

    /** Puts a player standing in a block back onto the nearest open spot above it, up to 16 blocks up. */
    private static void liftOut(class_3218 level, class_1657 player, class_2338 restored) {
        // The search starts one block above the restored block.
        class_2338 spot = restored.method_10084();
        for (int i = 0; i < 16; i++) {
            // Room for the player's head and feet
            if (level.method_8320(spot).method_26220(level, spot).method_1110()
                    && level.method_8320(spot.method_10084()).method_26220(level, spot.method_10084()).method_1110()) {
                // Only y changes; the player's feet land at the bottom of the free two-block gap.
                player.method_5859(player.method_23317(), spot.method_10264(), player.method_23321());
                player.method_38785();
                return;
            }
            spot = spot.method_10084();
        }
    }

    /** Restores every saved block, newest first. */
    public static void restoreAll(class_2487 state, MinecraftServer server) {
        restoreAll(state, server, false);
    }

    /**
     * Restores every saved block, newest first. With {@code liftPlayers}, a player
     * standing in a restored solid block is moved to the nearest open spot above.
     */
    public static void restoreAll(class_2487 state, MinecraftServer server, boolean liftPlayers) {
        class_2499 list = state.method_68569(KEY);
        // Walks the list backwards, so entries saved later are placed before earlier ones.
        for (int i = list.size() - 1; i >= 0; i--) {
            class_2487 entry = list.method_68582(i);
            class_2960 dimId = class_2960.method_12829(entry.method_68564("dim", ""));
            class_2520 blockTag = entry.method_10580("state");
            // Skipped entries are still discarded when the key is removed at the end.
            if (dimId == null || blockTag == null) {
                continue;
            }
            class_3218 level = server.method_3847(class_5321.method_29179(class_7924.field_41223, dimId));
            if (level == null) {
                continue;
            }
            class_2680 original = class_2680.field_24734.parse(class_2509.field_11560, blockTag)
                    .result().orElse(null);
            if (original == null) {
                continue;
            }
            class_2338 pos = class_2338.method_10092(entry.method_68080("pos", 0L));
            level.method_8501(pos, original);
            // Lifting happens only when the restored block has a collision shape; blocks with no
            // collision never trap a player.
            if (!liftPlayers || original.method_26220(level, pos).method_1110()) {
                continue;
            }
            // Only players whose bounding box overlaps the restored block's cube are moved.
            for (class_1657 player : level.method_18467(class_1657.class, new class_238(pos))) {
                liftOut(level, player, pos);
            }
        }
        // Clears every entry, skipped ones included, so a second call restores nothing.
        state.method_10551(KEY);
    }
}
