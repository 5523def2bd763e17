/*
 * World helpers cover scanning blocks and entities around a point, sending a positioned sound to
 * one player and computing an offset behind them. Others spawn a configured mob beside a player,
 * look up enchantments, classify ore blocks and jump the clock to night or morning. One shared
 * Random supplies sound seeds and mob facing, and it is passed to SpawnUtil.findSpawnPos when a
 * spawn spot is chosen.
 */
package net.telrelin.util;

import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** World-level conveniences. */
public final class WorldUtil {
    private static final Random RANDOM = new Random();

    private WorldUtil() {}

    /**
     * Visits every loaded block in a box around {@code center}. The visitor ends
     * the scan early by returning true.
     */
    public static void forEachBlock(class_3218 level, class_2338 center, int radius, int height,
                                    BiPredicate<class_2338, class_2680> visitor) {
        // One mutable position is reused for the whole scan, and the visitor gets an immutable
        // copy it may keep. The box holds (2r+1)²(2h+1) positions; radius 2 and height 1 give
        // 5·5·3 = 75.
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -height; y <= height; y++) {
                for (int z = -radius; z <= radius; z++) {
                    pos.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    // Unloaded positions are skipped silently and never end the scan.
                    if (!level.method_8477(pos)) {
                        continue;
                    }
                    if (visitor.test(pos.method_10062(), level.method_8320(pos))) {
                        return;
                    }
                }
            }
        }
    }

    public static <T extends class_1297> List<T> nearby(class_3218 level, class_243 center, double radius, Class<T> type) {
        // A zero-size box at the center is grown by radius on every axis, giving a cube of side
        // 2·radius, so corners reach farther than radius.
        return level.method_18467(type, new class_238(center, center).method_1014(radius));
    }

    /** Plays a sound only this player hears, at their position plus the given offset. */
    public static void playSoundTo(class_3222 player, class_6880<class_3414> sound, class_243 offset,
                                   float volume, float pitch) {
        // The packet goes only to this player's connection, so no one else hears it; each call
        // draws a new sound seed.
        class_243 pos = player.method_73189().method_1019(offset);
        player.field_13987.method_14364(new class_2767(sound, class_3419.field_15251,
                pos.field_1352, pos.field_1351, pos.field_1350, volume, pitch, RANDOM.nextLong()));
    }

    public static void playSoundTo(class_3222 player, class_3414 sound, class_243 offset,
                                   float volume, float pitch) {
        // The raw sound event is wrapped in a registry holder so the other overload can send it.
        playSoundTo(player, class_7923.field_41172.method_47983(sound), offset, volume, pitch);
    }

    /** Horizontal offset {@code distance} blocks opposite to where the player is looking. */
    public static class_243 behind(class_3222 player, double distance) {
        // The look vector loses its vertical part, is normalized and then scaled by −distance;
        // looking along +x with distance 3 gives (−3, 0, 0).
        return player.method_5720().method_18805(1.0D, 0.0D, 1.0D).method_1029().method_1021(-distance);
    }

    /**
     * Spawns a mob near the player with the vanilla spawn initialisation; the
     * customizer runs before it's added to the level. Null if it can't be created.
     */
    public static <T extends class_1308> T spawnFriendly(class_3222 player, class_1299<T> type, Consumer<T> configure) {
        class_3218 level = PlayerUtil.level(player);
        // The spot is searched in a ring of radius 1 to 3 around the player, falling back to the
        // player's own block.
        class_2338 pos = SpawnUtil.findSpawnPos(level, player.method_24515(), 1, 3, RANDOM)
                .orElse(player.method_24515());
        T mob = type.method_5883(level, class_3730.field_16467);
        if (mob == null) {
            return null;
        }
        mob.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, RANDOM.nextFloat() * 360.0F, 0.0F);
        mob.method_5943(level, level.method_8404(pos), class_3730.field_16467, null);
        // The customizer runs after spawn initialisation, so its changes override those defaults,
        // and before the mob is added to the level.
        configure.accept(mob);
        level.method_8649(mob);
        return mob;
    }

    /** Enchantment holder by registry key. */
    public static class_6880<class_1887> enchantment(MinecraftServer server, class_5321<class_1887> key) {
        return server.method_30611().method_30530(class_7924.field_41265).method_46747(key);
    }

    /** Ore blocks, by block tag plus a few individual blocks. */
    public static boolean isOre(class_2680 state) {
        // Eight block tags are checked, followed by three individual blocks.
        return state.method_26164(class_3481.field_29193) || state.method_26164(class_3481.field_28988)
                || state.method_26164(class_3481.field_23062) || state.method_26164(class_3481.field_29195)
                || state.method_26164(class_3481.field_28990) || state.method_26164(class_3481.field_28991)
                || state.method_26164(class_3481.field_28989) || state.method_26164(class_3481.field_29194)
                || state.method_27852(class_2246.field_10213) || state.method_27852(class_2246.field_23077)
                || state.method_27852(class_2246.field_22109);
    }

    public static void setNight(class_3218 level) {
        // The time moves to tick 13000 of the current day, even if that is earlier: 30500 becomes
        // 37000, and 40000 also becomes 37000.
        long time = level.method_8532();
        level.method_29199(time - time % 24000L + 13000L);
    }

    public static void setMorning(class_3218 level) {
        long time = level.method_8532();
        long day = time - time % 24000L;
        // Only before tick 1000 of a day does the time stay within that day; 24500 becomes 25000,
        // while 30000 jumps to 49000, so the clock never goes back.
        level.method_29199(time % 24000L < 1000L ? day + 1000L : day + 24000L + 1000L);
    }
}
