/*
 * Timed event for each player that lasts 160 ticks. At start each living target outside an arena
 * gets a rolled number of class_1560 mobs placed 2 to 6 from them. Before each mob joins the
 * level, grab removes a nearby block and hands its state to the mob via method_7032, and the mob
 * is tracked under ENDERMEN. Exactly TELEPORT_AFTER ticks in, tick tries up to 16 random
 * destinations for each living tracked mob; end, for any reason, calls method_31472 on every
 * tracked entity still present, so both depend on the tracking done in start.
 */
package net.telrelin.event.impl.extra;

import java.util.Optional;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.arena.ArenaManager;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1560;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * TIMED / per-player / negative: a swarm of endermen spawns near each victim
 * outside arenas, each grabs a block near them and teleports away with it.
 */
public class BobTheDestroyerEvent extends ChaosEvent {

    /**
     * Tracking key shared by start, tick and end.
     */
    private static final String ENDERMEN = "endermen";
    private static final int TELEPORT_AFTER = 60; // ticks before the endermen teleport away

    public BobTheDestroyerEvent(String path) {
        super(TelreLin.id(path), Tier.EPIC, Polarity.NEGATIVE, EventType.TIMED, Scope.PER_PLAYER, Set.of());
        param("min_endermen", 10);
        param("max_endermen", 14);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return 160; // 8 seconds
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // Runs if at least one target is outside an arena; start still filters the others one by
        // one.
        return ctx.targets().stream()
                .anyMatch(p -> !ArenaManager.isArena(p.method_51469()));
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        int[] range = ctx.params().getRange("min_endermen", "max_endermen");
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805() || ArenaManager.isArena(player.method_51469())) {
                continue;
            }
            class_3218 level = PlayerUtil.level(player);
            // Math.max(1, …) keeps the nextInt bound positive: with 10 and 14 count is 10 to 14,
            // and if max were below min the bound becomes 1 and count is just min.
            int count = range[0] + ctx.random().nextInt(Math.max(1, range[1] - range[0] + 1));
            for (int i = 0; i < count; i++) {
                Optional<class_2338> pos = SpawnUtil
                        .findSpawnPos(level, player.method_24515(), 2, 6, ctx.random());
                // A failed search skips this one mob without retrying, so a target can receive
                // fewer than count.
                if (pos.isEmpty()) {
                    continue;
                }
                class_1560 enderman = class_1299.field_6091
                        .method_5883(level, class_3730.field_16467);
                if (enderman == null) {
                    continue;
                }
                // Random yaw in [0, 360).
                enderman.method_5808(pos.get().method_10263() + 0.5, pos.get().method_10264(),
                        pos.get().method_10260() + 0.5, ctx.random().nextFloat() * 360F, 0);
                // grab runs before method_8649 adds the mob, so it enters the level already
                // holding the block.
                grab(level, player, enderman, ctx);
                level.method_8649(enderman);
                // Tracking is the only way tick and end find these mobs later.
                EpicEvent.track(instance, ENDERMEN, enderman);
            }
        }
    }

    /** Moves a grabbable nearby block into the enderman's hand; does nothing if none is found in 20 tries. */
    private static void grab(class_3218 level, class_3222 player,
                             class_1560 enderman, EventContext ctx) {
        // Offsets around the player's block position: x and z in -5 to 5, y in -2 to 2.
        for (int attempt = 0; attempt < 20; attempt++) {
            class_2338 pos = player.method_24515().method_10069(
                    ctx.random().nextInt(11) - 5, ctx.random().nextInt(5) - 2,
                    ctx.random().nextInt(11) - 5);
            class_2680 state = level.method_8320(pos);
            float hardness = state.method_26214(level, pos);
            // Each rejected candidate uses one of the 20 attempts: it must pass the method_26215
            // and fluid checks, have hardness 0 to 50, have no method_8321 entry, be inside
            // method_8621's bounds and not be the position method_10074 gives from the player's
            // block.
            if (state.method_26215() || hardness < 0 || hardness > 50
                    || !state.method_26227().method_15769() || level.method_8321(pos) != null
                    || !level.method_8621().method_11952(pos)
                    || pos.equals(player.method_24515().method_10074())) {
                continue;
            }
            level.method_8650(pos, false); // silently excavated: just a missing block
            enderman.method_7032(state); // the enderman carries the removed block
            return;
        }
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // The difference is ticks elapsed; the pass runs only on the tick where it equals 60,
        // which with 160 total is when 100 remain.
        if (instance.totalTicks() - instance.remainingTicks() != TELEPORT_AFTER) {
            return;
        }
        EpicEvent.forEachTracked(instance, ENDERMEN, server, entity -> {
            if (!(entity instanceof class_1560 enderman) || !enderman.method_5805()) {
                return;
            }
            for (int attempt = 0; attempt < 16; attempt++) {
                // x and z move by (r - 0.5) * 64, so r running from 0 to 1 spans 32 either side; y
                // adds method_43048(17) minus 8.
                double x = enderman.method_23317() + (enderman.method_59922().method_43058() - 0.5) * 64;
                double z = enderman.method_23321() + (enderman.method_59922().method_43058() - 0.5) * 64;
                double y = enderman.method_23318() + enderman.method_59922().method_43048(17) - 8;
                // Stops at the first destination method_6082 accepts; if all 16 fail the mob stays
                // put until end.
                if (enderman.method_6082(x, y, z, true)) {
                    return; // gone, along with whatever it carried
                }
            }
        });
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Runs for every end reason, removing any tracked mobs that remain.
        EpicEvent.forEachTracked(instance, ENDERMEN, server,
                class_1297::method_31472);
    }
}
