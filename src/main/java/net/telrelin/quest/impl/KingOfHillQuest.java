/*
 * Marks a shared hill spot near the targets and rewards staying inside it. Setup stores the spot's
 * packed position and the first target's dimension id in instance data, then sends each target a
 * waypoint. While a hill exists, tick counts the ticks each living, running participant spends
 * within RADIUS in that dimension. It reports whole seconds as progress and calls finishRace once
 * the goal is reached. Joining players get the waypoint again, and end removes it for everyone.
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
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The King of the Hill Quest. Hold a position for a while.
 */
public class KingOfHillQuest extends QuestEvent {

    /** Radius of the hill in blocks. */
    private static final double RADIUS = 5.0;

    /**
     * The hold_seconds parameter defaults to 30 seconds.
     */
    public KingOfHillQuest(String id) {
        super(id, Tier.RARE, 180);
        param("hold_seconds", 30);
    }

    private String waypointId(EventInstance instance) {
        // The id is built from the instance uuid, so each instance's marker is distinct and end
        // can remove exactly this one.
        return instance.uuid() + "/hill";
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        // The goal is clamped to at least 5 seconds: hold_seconds of 2 still gives a goal of 5.
        return Math.max(5, ctx.params().getInt("hold_seconds"));
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        var spot = QuestUtil.sharedSpot(ctx.targets(), 20, 40, ctx.random());
        // With no spot found, no "hill" key is stored, so tick returns at once and nobody gains
        // progress.
        if (spot.isEmpty()) {
            return;
        }

        var pos = spot.get();
        // Stored as the packed long from method_10063; tick and onPlayerJoin unpack it with
        // class_2338.method_10092.
        instance.data().method_10544("hill", pos.method_10063());
        instance.data().method_10582("dim",
            PlayerUtil.level(ctx.targets().getFirst()).method_27983().method_29177().toString());
        for (var player : ctx.targets()) {
            QuestUtil.waypoint(player, waypointId(instance),
                pos, "telrelin.waypoint.hill");
        }
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        if (!instance.data().method_10545("hill")) {
            return;
        }

        class_2338 hill = class_2338.method_10092(instance.data().method_68080("hill", 0L));
        String dim = instance.data().method_68564("dim", "");
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null || !player.method_5805()
                || state(instance, uuid) != QuestProgressPayload.RUNNING) {
                continue;
            }

            class_3218 level = PlayerUtil.level(player);
            // Dimension ids are compared as strings. A missing "dim" reads as an empty string and
            // matches no player.
            if (!level.method_27983().method_29177().toString().equals(dim)) {
                continue; // standing in another dimension than the hill
            }

            // Every 10 ticks, the ring is drawn once for each qualifying player in the hill's
            // dimension, before the radius check, so players outside the hill still see it.
            if (instance.remainingTicks() % 10 == 0) {
                ring(level, hill);
            }

            if (!QuestUtil.near(player, hill, RADIUS)) {
                continue;
            }

            // Ticks accumulate and are never reset on leaving, so hold time need not be
            // continuous. A goal of 30 needs 600 ticks inside in total.
            int ticks = playerData(instance, uuid).method_68083("ticks", 0) + 1;
            playerData(instance, uuid).method_10569("ticks", ticks);
            if (ticks % 20 == 0) {
                int seconds = ticks / 20;
                // The return skips the remaining participants for this tick once someone reaches
                // the goal.
                if (seconds >= goal(instance)) {
                    finishRace(instance, player);
                    return;
                }
                // Progress changes only on whole seconds, each time ticks reaches a multiple of
                // 20.
                setProgress(instance, player, seconds);
            }
        }
    }

    private static void ring(class_3218 level, class_2338 center) {
        // Draws 24 particles, one every 15 degrees, on a circle of RADIUS around the block centre,
        // 0.3 above its base.
        for (int i = 0; i < 24; i++) {
            double angle = 2 * Math.PI * i / 24;
            level.method_65096(class_2398.field_11211,
                center.method_10263() + 0.5 + Math.cos(angle) * RADIUS,
                center.method_10264() + 0.3,
                center.method_10260() + 0.5 + Math.sin(angle) * RADIUS,
                1, 0, 0, 0, 0);
        }
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        super.onPlayerJoin(instance, player);
        // The waypoint is resent only when setup found a hill.
        if (instance.data().method_10545("hill")) {
            QuestUtil.waypoint(player, waypointId(instance),
                class_2338.method_10092(instance.data().method_68080("hill", 0L)), "telrelin.waypoint.hill");
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        super.end(instance, server, reason);
        // The removal goes to every player on the server through sendToAll, not just to
        // participants.
        QuestUtil.removeWaypoint(server, waypointId(instance));
    }
}
