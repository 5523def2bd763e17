/*
 * Registers three epic zone events that reshape the terrain around a target player for a fixed
 * time and then undo the changes. Each event is built by zone(), which lets it run only when some
 * target is in the overworld and attaches an end hook. The apply hooks call lava, surface and
 * mobs, which pass instance.data() to BlockSnapshot.save, V12.swap and BuildUtil.place and track
 * spawned mobs under the "zone_mobs" key. On end, that same instance data and key are used to
 * discard the mobs and restore blocks, so a change made during apply is undone only if it was
 * recorded through them.
 */
package net.telrelin.event.impl.v12;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_3730;

/** Timed zone events that reshape the area around the player and clean up when they end. */
final class ZoneEvents {

    /**
     * Caps the water blocks changed by one lava() call; the 51×17×51 box holds 44,217 positions,
     * so this bounds how many of them can be rewritten.
     */
    private static final int MAX_LAVA = 6000;

    private ZoneEvents() {}

    static void register() {
        // Unlike the other two zones, this apply hook has no per-player dimension check and scans
        // around the player's block position at apply time.
        zone("lava_world", Polarity.NEGATIVE, 60).onApply((instance, player) ->
                lava(PlayerUtil.level(player), player.method_24515(), instance));
        zone("hell_zone", Polarity.NEGATIVE, 180).onApply((instance, player) -> {
            // canRun passes if any target is in the overworld, so each player is checked again
            // here and skipped when elsewhere.
            if (player.method_51469().method_27983() != class_1937.field_25179) {
                return;
            }
            var rng = new Random();
            class_3218 level = PlayerUtil.level(player);
            // The palette receives a roll of 0–99: below 70 gives the first block (70%), 70–91 the
            // second (22%), 92–99 the third (8%). Decoration chance is 8 in 100 over a radius of
            // 12.
            surface(level, player.method_24515(), 12, instance, rng, pick -> pick < 70
                            ? class_2246.field_10515.method_9564()
                            : pick < 92 ? class_2246.field_10114.method_9564()
                            : class_2246.field_10092.method_9564(),
                    class_2246.field_22089.method_9564(), 8);
            // A type listed twice is spawned twice, so this asks for two of each type; each spawn
            // is attempted on its own and may yield nothing.
            mobs(level, player, instance, rng, List.of(class_1299.field_6099, class_1299.field_6099,
                    class_1299.field_6076, class_1299.field_6076));
        });
        zone("end_zone", Polarity.POSITIVE, 180).onApply((instance, player) -> {
            if (player.method_51469().method_27983() != class_1937.field_25179) {
                return;
            }
            var rng = new Random();
            class_3218 level = PlayerUtil.level(player);
            // The roll gives the first block for 0–93 (94%) and the second for 94–99 (6%);
            // decoration appears on 3 in 100 converted cells.
            surface(level, player.method_24515(), 12, instance, rng, pick -> pick < 94
                            ? class_2246.field_10471.method_9564()
                            : class_2246.field_10286.method_9564(),
                    class_2246.field_10528.method_9564(), 3);
            mobs(level, player, instance, rng, List.of(class_1299.field_6091, class_1299.field_6091,
                    class_1299.field_6109));
            // A loot chest placed near the player.
            SpawnUtil.findSpawnPos(level, player.method_24515(), 3, 6, rng).ifPresent(spot -> {
                // The spot is used only when BuildUtil.canPlace allows it. placeLootChest is not
                // passed the instance data that the end hook restores from.
                if (BuildUtil.canPlace(level, spot)) {
                    PlayerUtil.placeLootChest(level, spot, TelreLin.lootTable("event/epic/end_chest"));
                }
            });
        });
    }

    /**
     * A zone event of the given length: runs only with a target in the overworld, and on end
     * removes its mobs and restores the changed blocks.
     */
    private static TimedPlayerEvent zone(String path, Polarity polarity, int seconds) {
        // seconds is passed twice to the constructor, and the "zone" tag is shared by all three
        // events.
        var event = new TimedPlayerEvent(path, Tier.EPIC, polarity, seconds, seconds, Set.of("zone")) {
            @Override
            public boolean canRun(EventContext ctx) {
                // Runnable when at least one target is in the overworld; an empty target list
                // gives false.
                return ctx.targets().stream().anyMatch(p ->
                        p.method_51469().method_27983() == class_1937.field_25179);
            }
        };
        event.onEnd((instance, server) -> {
            // Mobs are discarded before blocks are restored. The "zone_mobs" key must match the
            // one used in mobs(), or spawned mobs would not be found here.
            EpicEvent.forEachTracked(instance, "zone_mobs", server, V12::discard);
            BlockSnapshot.restoreAll(instance.data(), server);
        });
        // Returns the registered event so register() can chain onApply on it.
        return EventRegistry.register(event);
    }

    /**
     * Turns water in a 51×17×51 box into lava (sources) or air (flowing water),
     * changing at most {@link #MAX_LAVA} blocks.
     */
    static void lava(class_3218 level, class_2338 center, EventInstance instance) {
        int flooded = 0;
        // Iterates the inclusive box from center−(25,8,25) to center+(25,8,25), which is 51 by 17
        // by 51 positions.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-25, -8, -25), center.method_10069(25, 8, 25))) {
            // Checked before each position, so once 6000 blocks have been changed the rest of the
            // box is left untouched.
            if (flooded >= MAX_LAVA) {
                return;
            }
            class_2680 state = level.method_8320(pos);
            // A block is skipped unless it matches the block test and its fluid is in the fluid
            // tag tested here; both conditions must hold.
            if (!state.method_27852(class_2246.field_10382) || !state.method_26227().method_15767(class_3486.field_15517)) {
                continue;
            }
            class_2338 at = pos.method_10062();
            // The old state is saved before the write so that BlockSnapshot.restoreAll in the end
            // hook can put it back.
            BlockSnapshot.save(instance.data(), level, at);
            level.method_8652(at, state.method_26227().method_15771()
                    ? class_2246.field_10164.method_9564() : class_2246.field_10124.method_9564(), 2);
            flooded++;
        }
    }

    /**
     * Replaces the ground blocks of a disc with a weighted palette, scattering a decoration
     * above some of the converted cells.
     */
    static void surface(class_3218 level, class_2338 center, int radius, EventInstance instance,
                        Random rng, Palette palette, class_2680 decoration, int decorationChance) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Keeps only cells inside the circle: with radius 12, (12,0) passes (144 ≤ 144),
                // but (9,9) is skipped (162 > 144).
                if (dx * dx + dz * dz > radius * radius) {
                    continue;
                }
                int x = center.method_10263() + dx, z = center.method_10260() + dz;
                // Ground height is looked up per column, starting from the center's y, and the
                // block one below that height is the one replaced.
                int y = LocationUtil.groundY(level, x, z, center.method_10264()) - 1;
                // Columns whose ground is more than 12 blocks above or below the center are
                // skipped, whatever the radius.
                if (Math.abs(y - center.method_10264()) > 12) {
                    continue;
                }
                class_2338 ground = new class_2338(x, y, z);
                // Cells that V12.swappable rejects are left alone and get no decoration.
                if (!V12.swappable(level, ground)) {
                    continue;
                }
                // Each cell draws a fresh 0–99 roll for the palette and a separate roll for
                // decoration.
                class_2680 surface = palette.pick(rng.nextInt(100));
                V12.swap(level, ground, surface, instance.data());
                if (rng.nextInt(100) < decorationChance) {
                    // Decoration goes one block above the replaced cell and is recorded in the
                    // same instance data, so it is restored on end.
                    BuildUtil.place(level, ground.method_10084(), decoration, instance.data());
                }
            }
        }
    }

    /** Weighted surface blocks for a zone theme. */
    interface Palette {
        /**
         * Receives a roll in 0–99 and returns the block for that cell by mapping ranges of the
         * roll to blocks.
         */
        class_2680 pick(int roll);
    }

    /** Spawns tracked mobs scattered around the player. */
    static void mobs(class_3218 level, class_3222 player, EventInstance instance, Random rng,
                     List<class_1299<? extends class_1308>> types) {
        for (class_1299<? extends class_1308> type : types) {
            // Placed 5 to 11 blocks from the player; a null result is skipped, so fewer mobs than
            // listed may appear and only spawned ones are tracked.
            class_1308 mob = SpawnUtil.spawnNear(level, type, player, 5, 11, class_3730.field_16467, rng);
            if (mob != null) {
                EpicEvent.track(instance, "zone_mobs", mob);
            }
        }
    }
}
