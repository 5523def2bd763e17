/*
 * Builds a 17-by-17 temple ahead of each living target who is outside the arena, with floor,
 * walls, ceiling, pillars with dispensers, decorations, an altar chest holding a legendary item,
 * three loot chests and four tracked champion guardians. Every block change passes the instance
 * data to BuildUtil or BlockSnapshot, the same data that end later hands to
 * BlockSnapshot.restoreAll. end discards the tracked guardians, restores the saved blocks and
 * tells each online participant that the temple is gone. start finishes the instance at once when
 * no temple was built.
 */
package net.telrelin.event.impl.mythic;

import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.arena.ArenaManager;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.event.impl.rare.EliteMobEvent;
import net.telrelin.item.ChaosItems;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.ChaosText;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2601;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * A temple is built in front of the player, guarded by four champions and
 * stocked with loot chests. When the event ends the guardians are removed and
 * the original blocks are restored.
 */
public class MythicTempleEvent extends MythicEvent {

    /**
     * Loot table for the three side chests. The altar chest instead gets one legendary item.
     */
    public static final class_5321<class_52> LOOT = TelreLin.lootTable("event/mythic/temple");

    /**
     * Side length of the square footprint. SIZE / 2 = 8 is the centre column.
     */
    public static final int SIZE = 17;

    /**
     * Key under which EpicEvent tracks the guardians, so end can find and remove them.
     */
    private static final String GUARDIANS = "guardians";

    public MythicTempleEvent(String id) {
        super(id, Polarity.POSITIVE, EventType.TIMED, Set.of("structure"));
        // 900 seconds becomes 18000 ticks through seconds().
        param("seconds", 900);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "seconds");
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // At least one target must be outside the arena.
        return ctx.targets().stream().anyMatch(player -> !ArenaManager.isArena(player.method_51469()));
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // build returns true on every path, so built stays 0 only when no target is alive and
        // outside the arena.
        int built = 0;
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805() || ArenaManager.isArena(player.method_51469())) {
                continue;
            }
            if (build(instance, player, ctx.random())) {
                built++;
            }
        }
        if (built == 0) {
            instance.finish();
        }
    }

    /**
     * Maps temple-local coordinates to the world. z steps along forward from origin, x is shifted
     * so that x = 8 sits on the axis, and y goes up. For example, at(0, 0, 0) lies 8 blocks to the
     * left of origin and at(16, 0, 0) lies 8 blocks to the right.
     */
    private record Frame(class_2338 origin, class_2350 forward, class_2350 right) {
        class_2338 at(int x, int y, int z) {
            return origin.method_10079(forward, z).method_10079(right, x - SIZE / 2).method_10086(y);
        }
    }

    /** Builds one temple in front of the player. */
    public boolean build(EventInstance instance, class_3222 player, Random random) {
        class_3218 level = PlayerUtil.level(player);
        class_2350 forward = player.method_5735();
        // This point 14 blocks ahead is used only to sample the surface height, and it matches the
        // temple centre: origin 6 ahead plus z 8.
        class_2338 center = player.method_24515().method_10079(forward, 14);
        Optional<class_2338> ground = LocationUtil.surface(level, center.method_10263(), center.method_10260());
        int y = ground.map(pos -> pos.method_10264()).orElse(player.method_31478());
        // A missing surface, or one more than 12 blocks from the player's Y, falls back to the
        // player's Y. With the player at 64 and the surface at 80, the temple is built at 64.
        if (Math.abs(y - player.method_31478()) > 12) {
            y = player.method_31478();
        }
        // The origin is 6 blocks ahead at the chosen height, so the temple spans 6 to 22 blocks in
        // front of the player. right is forward turned clockwise.
        Frame frame = new Frame(player.method_24515().method_10079(forward, 6).method_33096(y),
                forward, forward.method_10170());

        for (int x = 0; x < SIZE; x++) {
            for (int z = 0; z < SIZE; z++) {
                boolean edgeX = x == 0 || x == SIZE - 1;
                boolean edgeZ = z == 0 || z == SIZE - 1;
                // Floor with a path down the temple's axis.
                class_2680 floor;
                if (edgeX || edgeZ) {
                    floor = class_2246.field_28892.method_9564();
                } else if (z >= SIZE / 2 - 1 && z <= SIZE / 2) {
                    floor = class_2246.field_10092.method_9564();
                } else {
                    // The remaining interior cells alternate. Cells where x + z is a multiple of
                    // 4, such as (1, 3) or (2, 2), get the first block.
                    floor = (x + z) % 4 == 0 ? class_2246.field_28904.method_9564()
                            : class_2246.field_28896.method_9564();
                }
                place(instance, level, frame.at(x, 0, z), floor);
                // Ceiling with skylights.
                boolean light = !edgeX && !edgeZ && x % 4 == 0 && z % 4 == 0;
                place(instance, level, frame.at(x, 6, z),
                        light ? class_2246.field_10174.method_9564()
                                : class_2246.field_28896.method_9564());
                if (edgeX || edgeZ) {
                    for (int h = 1; h <= 5; h++) {
                        // Leaves a doorway 3 wide (x 7 to 9) and 3 high in the front wall at z =
                        // 0.
                        boolean entrance = z == 0 && x >= SIZE / 2 - 1 && x <= SIZE / 2 + 1 && h <= 3;
                        if (entrance) {
                            continue;
                        }
                        // Corner columns use one block for their full height. Other wall cells use
                        // a second block on the top row (h = 5) and a third below it.
                        class_2680 wall = edgeX && edgeZ ? class_2246.field_23880.method_9564()
                                : h == 5 ? class_2246.field_28904.method_9564()
                                : class_2246.field_28900.method_9564();
                        place(instance, level, frame.at(x, h, z), wall);
                    }
                }
            }
        }
        // Two pillars flanking the path with dispenser traps.
        for (int z = 1; z <= 6; z++) {
            for (int h = 1; h <= 3; h++) {
                for (int x : new int[]{SIZE / 2 - 2, SIZE / 2 + 2}) {
                    boolean trap = h == 1 && (z == 3 || z == 5);
                    if (trap) {
                        boolean left = x == SIZE / 2 - 2;
                        class_2350 facing = left ? frame.right() : frame.right().method_10153();
                        dispenser(instance, level, frame.at(x, h, z), facing);
                    } else {
                        place(instance, level, frame.at(x, h, z), class_2246.field_23874.method_9564());
                    }
                }
            }
        }
        // Fills x 7 to 9 on the same rows as the dispensers (z 3 and 5), between the two pillars.
        for (int x = SIZE / 2 - 1; x <= SIZE / 2 + 1; x++) {
            place(instance, level, frame.at(x, 1, 3), class_2246.field_23863.method_9564());
            place(instance, level, frame.at(x, 1, 5), class_2246.field_23863.method_9564());
        }
        // Scattered decoration along the path.
        for (int x = 1; x < SIZE - 1; x++) {
            // Each column from 1 to 15 has a one-in-three chance of a block at z 7 or z 8.
            if (random.nextInt(3) == 0) {
                place(instance, level, frame.at(x, 1, 7 + random.nextInt(2)), class_2246.field_10343.method_9564());
            }
        }
        // Four fixed spots: (1, 9), (15, 9), (1, 15) and (15, 15).
        for (int[] pos : new int[][]{{1, SIZE / 2 + 1}, {SIZE - 2, SIZE / 2 + 1},
                {1, SIZE - 2}, {SIZE - 2, SIZE - 2}}) {
            place(instance, level, frame.at(pos[0], 1, pos[1]), class_2246.field_22110.method_9564());
        }

        // The altar: a chest holding a legendary item.
        place(instance, level, frame.at(SIZE / 2, 1, SIZE - 5), class_2246.field_10205.method_9564());
        // The altar chest sits on top of the block placed at (8, 1, 12).
        class_2338 altar = frame.at(SIZE / 2, 2, SIZE - 5);
        // With null loot a plain chest is placed. Slot 13 gets the legendary item only if the
        // chest was placed and the block entity really is a chest.
        if (chest(instance, level, altar, null) && level.method_8321(altar) instanceof class_2595 chest) {
            chest.method_5447(13, ChaosItems.randomLegendary(random));
        }
        // Loot chests go at (2, 1, 14), (14, 1, 14) and (8, 1, 15). A refused spot is silently
        // skipped.
        chest(instance, level, frame.at(2, 1, SIZE - 3), LOOT);
        chest(instance, level, frame.at(SIZE - 3, 1, SIZE - 3), LOOT);
        chest(instance, level, frame.at(SIZE / 2, 1, SIZE - 2), LOOT);

        // The four guardian champions.
        class_1299<?>[] types = {class_1299.field_6076, class_1299.field_6076, class_1299.field_6137,
                class_1299.field_6051};
        // Local (x, z) spots (4, 11), (12, 11), (4, 14) and (12, 14), in the same order as types.
        int[][] spots = {{SIZE / 2 - 4, SIZE / 2 + 3}, {SIZE / 2 + 4, SIZE / 2 + 3},
                {SIZE / 2 - 4, SIZE - 3}, {SIZE / 2 + 4, SIZE - 3}};
        for (int i = 0; i < types.length; i++) {
            class_1308 guardian = EliteMobEvent.createChampion(level, frame.at(spots[i][0], 1, spots[i][1]), null,
                    4.0, (class_1299<? extends class_1308>) types[i], true);
            // Only champions that were actually created are tracked, so end removes exactly these.
            if (guardian != null) {
                EpicEvent.track(instance, GUARDIANS, guardian);
            }
        }

        player.method_64398(
                ChaosText.tr("telrelin.temple.appeared").method_27692(class_124.field_1065));
        return true;
    }

    private static void place(EventInstance instance, class_3218 level, class_2338 pos, class_2680 state) {
        // Forwards the instance data, which end passes to BlockSnapshot.restoreAll.
        BuildUtil.place(level, pos, state, instance.data());
    }

    private static void dispenser(EventInstance instance, class_3218 level, class_2338 pos, class_2350 facing) {
        // If placement is refused, nothing is stocked. Otherwise a stack of 32 goes into slot 0 of
        // the placed dispenser.
        if (!BuildUtil.place(level, pos, class_2246.field_10200.method_9564()
                .method_11657(class_2315.field_10918, facing), instance.data())) {
            return;
        }
        if (level.method_8321(pos) instanceof class_2601 dispenser) {
            dispenser.method_5447(0, new class_1799(class_1802.field_8107, 32));
        }
    }

    private static boolean chest(EventInstance instance, class_3218 level, class_2338 pos,
                                 class_5321<class_52> loot) {
        // Returns false without touching the world when the spot cannot be built on.
        if (!BuildUtil.canPlace(level, pos)) {
            return false;
        }
        // The old block is saved before the chest replaces it, so end's restoreAll has the prior
        // state to put back.
        BlockSnapshot.save(instance.data(), level, pos);
        if (loot != null) {
            PlayerUtil.placeLootChest(level, pos, loot);
        } else {
            level.method_8501(pos, class_2246.field_10034.method_9564());
        }
        return true;
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Remove the remaining guardians.
        EpicEvent.forEachTracked(instance, GUARDIANS, server, class_1297::method_31472);
        // Restore the original blocks.
        BlockSnapshot.restoreAll(instance.data(), server, true);
        // Only participants online at the end receive the message.
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null) {
                player.method_64398(
                        ChaosText.tr("telrelin.temple.crumbled").method_27692(class_124.field_1080));
            }
        }
    }
}
