/*
 * Runs a timed disaster that spawns meteors at a fixed tick interval in the sky around each living
 * participant, moves them in a straight line toward a ground-level target every tick, and explodes
 * them where they hit something. start clamps the interval and explosion power and stores them in
 * the instance data. tick reads both back, spawns new meteors, and advances the ones in flight.
 * end discards whatever is still falling. In-flight meteors are keyed by instance UUID in a map
 * held by this event object, so several running instances keep separate lists.
 */
package net.telrelin.event.impl.rare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** Meteors fall near participants and explode where they land. */
public class MeteorShowerEvent extends RareEvent {

    /**
     * The position is a one-element array so tick can overwrite it in place while the record's
     * fields stay fixed.
     */
    private record Meteor(class_3218 level, class_243[] pos, class_243 velocity) {}

    private final Map<UUID, List<Meteor>> meteors = new HashMap<>();
    private final Random random = new Random();

    public MeteorShowerEvent(String id) {
        super(id, Polarity.NEGATIVE, EventType.TIMED, Set.of("disaster"));
        param("min_seconds", 25);
        param("max_seconds", 35);
        param("interval_ticks", 15);
        param("explosion_power", 2.0);
    }

    /**
     * Rolls a whole number of seconds between the two params inclusive and converts it to ticks;
     * the defaults of 25 to 35 seconds give 500 to 700 ticks.
     */
    @Override public int rollDuration(EventContext ctx) { return seconds(ctx, "min_seconds", "max_seconds") * 20; }

    private static final int FALL_TICKS = 30; // ticks a meteor takes to reach its target

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // The interval is clamped to at least 2, so the modulo in tick never divides by zero; a
        // configured 0 or 1 becomes 2.
        instance.data().method_10569("interval", Math.max(2, ctx.params().getInt("interval_ticks")));
        instance.data().method_10548("power", (float) ctx.params().getDouble("explosion_power"));
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        List<Meteor> list = meteors.computeIfAbsent(instance.uuid(), u -> new ArrayList<>());
        // Ticks since the instance began, used as the spawn clock, so the first spawn happens at
        // elapsed 0.
        int elapsed = instance.totalTicks() - instance.remainingTicks();
        int interval = instance.data().method_68083("interval", 15);
        float power = instance.data().method_66563("power", 2f);

        // Every interval, spawn a meteor above a random spot near each participant,
        // as long as it can still land before the event ends.
        if (elapsed % interval == 0 && instance.remainingTicks() > FALL_TICKS) {
            forEachAlive(instance.participants(), server, player -> {
                class_3218 level = PlayerUtil.level(player);
                double angle = random.nextDouble() * Math.PI * 2;
                double dist = 4 + random.nextDouble() * 16;
                // The target is offset horizontally by 4 to 20 blocks at a uniformly random angle
                // from the player vector, with no vertical offset.
                class_243 target = player.method_73189().method_1031(
                        Math.cos(angle) * dist, 0, Math.sin(angle) * dist);
                // When the dimension flag read here is set, meteors start only 12 blocks up
                // instead of 40.
                double sky = level.method_8597().comp_643() ? 12 : 40;
                class_243 start = target.method_1031(random.nextGaussian() * 8, sky, random.nextGaussian() * 8);
                // Scaling by 1/FALL_TICKS makes a meteor cover start-to-target in exactly 30
                // steps; for example, a 40-block drop falls about 1.33 blocks per tick.
                class_243 velocity = target.method_1020(start).method_1021(1.0 / FALL_TICKS);
                list.add(new Meteor(level, new class_243[]{start}, velocity));
            });
        }

        // An explicit iterator is used so landed or dropped meteors can be removed during the
        // loop.
        Iterator<Meteor> it = list.iterator();
        while (it.hasNext()) {
            Meteor meteor = it.next();
            class_243 pos = meteor.pos()[0].method_1019(meteor.velocity());
            meteor.pos()[0] = pos;
            meteor.level().method_65096(class_2398.field_11240, pos.field_1352, pos.field_1351, pos.field_1350, 6, 0.3, 0.3, 0.3, 0.02);
            meteor.level().method_65096(class_2398.field_11237, pos.field_1352, pos.field_1351, pos.field_1350, 2, 0.2, 0.2, 0.2, 0.01);

            class_2338 below = class_2338.method_49638(pos);
            // A meteor counts as hit when the shape test on its block position is not empty, or
            // once it has sunk below the level's minimum Y, so one falling past the bottom still
            // explodes.
            boolean hit = !meteor.level().method_8320(below).method_26220(meteor.level(), below).method_1110()
                    || pos.field_1351 < meteor.level().method_31607();
            // Meteors that hit something explode; those in unloaded chunks are dropped.
            if (hit || !meteor.level().method_8477(below)) {
                it.remove();
                if (hit) {
                    // The blast is centred half a block above the impact point, with the power
                    // stored at start.
                    meteor.level().method_8537(null, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350,
                            power, true, class_1937.class_7867.field_40890);
                }
            }
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Dropping this instance's list stops leftover meteors from moving or exploding after the
        // event ends.
        meteors.remove(instance.uuid());
    }
}
