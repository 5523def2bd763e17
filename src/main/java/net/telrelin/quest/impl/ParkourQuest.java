/*
 * Builds a jump course in front of each living target and completes a player who stands on its
 * last block. build plans a course for each direction in order and keeps the first one where every
 * platform has three free blocks of height. It places the blocks through BuildUtil with the
 * instance data and saves the last block's packed position for that player. tick checks for
 * players on that spot every five ticks, and end hands the instance data to
 * BlockSnapshot.restoreAll to restore the world.
 */
package net.telrelin.quest.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The Parkour Quest. Reach the end of a generated course, jump after jump.
 */
public class ParkourQuest extends QuestEvent {

    /** Number of jumps in a course. */
    private static final int JUMPS = 10;

    public ParkourQuest(String id) {
        super(id, Tier.RARE, 120);
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        return 0; // Reaching the end IS the goal.
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        for (var player : ctx.targets()) {
            // Dead targets get no course, so they have no goal_block and tick never completes
            // them.
            if (player.method_5805()) {
                build(instance, player, ctx);
            }
        }
    }

    private void build(EventInstance instance, class_3222 player, EventContext ctx) {
        class_3218 level = PlayerUtil.level(player);
        // Stays null until a direction with a fully clear corridor is found.
        List<class_2338> best = null;

        for (class_2350 direction : class_2350.class_2353.field_11062) {
            List<class_2338> course = plan(player.method_24515(), direction, ctx);
            // The whole corridor must be clear, three blocks tall.
            if (course.stream().allMatch(pos ->
                BuildUtil.canPlace(level, pos)
                    && BuildUtil.canPlace(level, pos.method_10084())
                    && BuildUtil.canPlace(level, pos.method_10086(2)))) {
                best = course;
                break;
            }
        }

        // A player left without a course has no goal_block, so only the base timeout logic decides
        // their result.
        if (best == null) {
            return; // No direction has room for a course.
        }

        for (int i = 0; i < best.size(); i++) {
            boolean last = i == best.size() - 1;
            // Every platform uses class_2246.field_10161 except the last, which uses field_10205.
            // Passing instance.data() lets end restore the placed blocks.
            BuildUtil.place(level, best.get(i),
                (last ? class_2246.field_10205 : class_2246.field_10161).method_9564(), instance.data());
        }

        // Saved as a packed long so tick can compare it with the block under the player.
        playerData(instance, player.method_5667()).method_10544("goal_block",
            best.getLast().method_10063());
    }

    /** Platforms ahead of the start, each 3 or 4 blocks on, some raised by one
     *  and some shifted one block to the side. */
    private static List<class_2338> plan(class_2338 start, class_2350 forward, EventContext ctx) {
        List<class_2338> course = new ArrayList<>();
        // The course has JUMPS + 1 = 11 platforms, and the first is two blocks ahead of the
        // player.
        class_2338 current = start.method_10079(forward, 2); // A step off the player first.
        course.add(current);
        class_2350 side = forward.method_10170();

        for (int i = 0; i < JUMPS; i++) {
            // Each jump has a 1-in-3 chance of going 3 blocks forward and 1 up; otherwise it goes
            // 4 forward at the same height. For example, platforms at 2, 6 and then 9 forward,
            // with the last one raised by one. The course can climb at most 10 blocks.
            boolean up = ctx.random().nextInt(3) == 0; // A few raised platforms.
            current = current.method_10079(forward, up ? 3 : 4).method_10086(up ? 1 : 0);
            // Then a 1-in-3 chance shifts the platform one block toward side or toward
            // side.method_10153, chosen at random.
            if (ctx.random().nextInt(3) == 0) {
                current = current.method_10093(ctx.random().nextBoolean() ? side : side.method_10153());
            }
            course.add(current);
        }
        return course;
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Checks only when the remaining ticks are a multiple of 5.
        if (instance.remainingTicks() % 5 != 0) {
            return;
        }

        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            class_2487 data = playerData(instance, uuid);
            if (player == null || state(instance, uuid) != QuestProgressPayload.RUNNING
                || !data.method_10545("goal_block")) {
                continue;
            }

            // Standing on the final block, on the ground.
            if (player.method_24828() && player.method_23312().method_10063() == data.method_68080("goal_block", 0L)) {
                complete(instance, player);
            }
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        super.end(instance, server, reason);
        // The restore runs after super.end, for all blocks recorded in the instance data.
        BlockSnapshot.restoreAll(instance.data(), server, true);
    }
}
