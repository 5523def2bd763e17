/*
 * Runs a race to one shared finish point. Setup asks QuestUtil.sharedSpot for a spot, using the
 * range arguments 80 and 150. It stores the spot and the first target's dimension id in the
 * instance data and gives every target a waypoint. Every fifth tick, tick scans running, online
 * participants in that dimension and draws a beam every twentieth tick. The first player within 3
 * blocks goes to finishRace. If sharedSpot returns empty, no "finish" key is written, so tick and
 * onPlayerJoin do nothing. end removes the waypoint.
 */
package net.telrelin.quest.impl;

import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** "Photo finish": a shared finish point is picked and the first participant to reach it wins. */
public class RaceQuest extends QuestEvent {
    public RaceQuest(String path) { super(path, Tier.RARE, 180); }

    /**
     * No goal count is rolled; the result comes from the finishRace call in tick.
     */
    @Override protected int rollGoal(EventContext ctx) { return 0; }

    /**
     * Built from the instance uuid with a "/race" suffix, so setup, onPlayerJoin and end all
     * address the same waypoint.
     */
    private String waypointId(EventInstance instance) { return instance.uuid() + "/race"; }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        QuestUtil.sharedSpot(ctx.targets(), 80, 150, ctx.random()).ifPresent(pos -> {
            // The position is stored as a long under "finish" and decoded again with method_10092
            // in tick and onPlayerJoin.
            instance.data().method_10544("finish", pos.method_10063());
            // The dimension comes from the first target's level, and tick compares each player's
            // level id with it.
            instance.data().method_10582("dim", PlayerUtil.level(ctx.targets().getFirst())
                    .method_27983().method_29177().toString());
            for (var player : ctx.targets()) {
                QuestUtil.waypoint(player, waypointId(instance), pos, "telrelin.waypoint.finish");
            }
        });
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Returns until setup has stored a finish, and otherwise runs only when remainingTicks is
        // a multiple of 5.
        if (!instance.data().method_10545("finish") || instance.remainingTicks() % 5 != 0) return;
        class_2338 finish = class_2338.method_10092(instance.data().method_68080("finish", 0L));
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null || state(instance, uuid) != QuestProgressPayload.RUNNING) continue;
            var level = PlayerUtil.level(player);
            // Only players in the finish point's dimension see the beam and can finish.
            if (!level.method_27983().method_29177().toString()
                    .equals(instance.data().method_68564("dim", ""))) continue;
            // Only ticks that are multiples of 5 get here, so this fires on every fourth scan. It
            // runs once per eligible player, so each player in the dimension redraws the beam.
            if (instance.remainingTicks() % 20 == 0) QuestUtil.beam(level, finish);
            // Returns after the first finisher, so no second player can finish in the same scan;
            // the winner follows participant iteration order.
            if (QuestUtil.near(player, finish, 3.0)) { finishRace(instance, player); return; }
        }
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        super.onPlayerJoin(instance, player);
        if (instance.data().method_10545("finish")) {
            QuestUtil.waypoint(player, waypointId(instance),
                    class_2338.method_10092(instance.data().method_68080("finish", 0L)),
                    "telrelin.waypoint.finish");
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        super.end(instance, server, reason);
        // Runs after super.end and removes the waypoint by the same id that setup and onPlayerJoin
        // used.
        QuestUtil.removeWaypoint(server, waypointId(instance));
    }
}
