/*
 * Runs a timed event whose start picks a surface site near each target in one fixed dimension. It
 * stores each site under the player's UUID string in a "sites" compound, sends that player a
 * waypoint and a message with the coordinates, and finishes at once if no site was found. In the
 * last 60 ticks, tick draws a falling trail toward each site. end removes every waypoint for all
 * players and, only when the timer expired, runs impact: an explosion plus a disc of replaced
 * ground. tick and end both read positions in server.method_30002(), so sites must come from the
 * dimension start filters on.
 */
package net.telrelin.event.impl.v12;

import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.WaypointPayload;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/** Marks a waypointed impact site near each overworld player; when the timer runs out, a meteor blasts a crater there. */
public class MeteorImpactEvent extends EpicEvent {
    private static final String SITES = "sites";

    public MeteorImpactEvent(String path) {
        super(path, Polarity.MIXED, EventType.TIMED, Set.of());
        param("seconds", 30);
    }

    @Override public int rollDuration(EventContext ctx) { return seconds(ctx, "seconds"); }
    @Override public boolean canRun(EventContext ctx) {
        // The event runs only if at least one target is in that dimension; start still skips the
        // others.
        return ctx.targets().stream().anyMatch(p -> p.method_51469().method_27983() == class_1937.field_25179);
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        class_2487 sites = new class_2487();
        for (class_3222 p : ctx.targets()) {
            class_3218 level = PlayerUtil.level(p);
            if (level.method_27983() != class_1937.field_25179) continue;
            LocationUtil.randomSurface(level, p.method_24515(), 15, 30, ctx.random()).ifPresent(pos -> {
                // Keyed by UUID string so that end can rebuild each owner's waypoint id with
                // UUID.fromString.
                sites.method_10544(p.method_5667().toString(), pos.method_10063());
                ChaosNetworking.send(p, waypoint(instance, p.method_5667(), pos, false));
                V12.say(p, "telrelin.meteor.incoming", class_124.field_1061, pos.method_10263(), pos.method_10264(), pos.method_10260());
            });
        }
        instance.data().method_10566(SITES, sites);
        // An empty compound means no site was found, so the event finishes before anything else
        // runs.
        if (sites.method_33133()) instance.finish();
    }

    private static WaypointPayload waypoint(EventInstance instance, UUID owner, class_2338 pos, boolean remove) {
        // The id combines the instance uuid, a fixed tag and the owner, so the removal sent in end
        // matches this waypoint and ids from different instances cannot collide.
        String id = instance.uuid() + "/meteor/" + owner;
        if (remove) return WaypointPayload.removal(id);
        return new WaypointPayload(id, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, "telrelin.waypoint.meteor", false);
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        int left = instance.remainingTicks();
        // Effects run only in the last 60 ticks and only on even ticks.
        if (left > 60) return;
        if (left % 2 != 0) return;
        class_3218 level = server.method_30002();
        class_2487 sites = instance.data().method_68568(SITES);
        for (String key : sites.method_10541()) {
            class_2338 pos = class_2338.method_10092(sites.method_68080(key, 0L));
            // progress goes from 0 to 1 as left falls from 60 to 0, so the trail starts 30 blocks
            // along +x and 60 up and closes on the site; at left 30 it is 15 across and 30 up.
            double progress = 1.0 - left / 60.0;
            double x = pos.method_10263() + 0.5 + (1 - progress) * 30, y = pos.method_10264() + (1 - progress) * 60;
            level.method_65096(class_2398.field_11240, x, y, pos.method_10260() + 0.5, 20, 0.6, 0.6, 0.6, 0.05);
            level.method_65096(class_2398.field_11237, x, y + 1, pos.method_10260() + 0.5, 10, 0.8, 0.8, 0.8, 0.02);
            // Plays once per site at the 40-tick mark; 40 is even, so the parity check lets it
            // through.
            if (left == 40) level.method_8396(null, pos, class_3417.field_14702, class_3419.field_15251, 6.0F, 0.3f);
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        class_2487 sites = instance.data().method_68568(SITES);
        class_3218 level = server.method_30002();
        for (String key : sites.method_10541()) {
            class_2338 pos = class_2338.method_10092(sites.method_68080(key, 0L));
            // Removal goes to all players because the owner may have left or changed dimension.
            ChaosNetworking.sendToAll(server, waypoint(instance, UUID.fromString(key), pos, true));
            // Only a natural expiry causes the impact, and only where the level's position check
            // on the site passes.
            if (reason == EndReason.EXPIRED && level.method_8477(pos)) impact(level, pos);
        }
    }

    static void impact(class_3218 level, class_2338 c) {
        // A power-5 explosion at the block centre comes first, then the ground around it is
        // reworked.
        level.method_8437(null, c.method_10263() + 0.5, c.method_10264() + 0.5, c.method_10260() + 0.5, 5f, class_1937.class_7867.field_40888);
        level.method_65096(class_2398.field_11221, c.method_10263() + 0.5, c.method_10264() + 1, c.method_10260() + 0.5, 3, 1, 1, 1, 0);
        Random random = new Random();
        for (int dx = -4; dx <= 4; dx++) for (int dz = -4; dz <= 4; dz++) {
            double dist = Math.sqrt(dx * dx + dz * dz);
            // This cuts the -4..4 square to a disc: (3,3) at 4.24 is kept, while (4,2) at 4.47 and
            // (4,4) at 5.66 are skipped.
            if (dist > 4.3) continue;
            // Each column's target is one below the height LocationUtil.groundY returns, with the
            // centre's y as its extra argument.
            class_2338 p = new class_2338(c.method_10263() + dx, LocationUtil.groundY(level, c.method_10263() + dx, c.method_10260() + dz, c.method_10264()) - 1, c.method_10260() + dz);
            // Columns that V12.swappable rejects are left unchanged.
            if (!V12.swappable(level, p)) continue;
            // Columns with dist < 1.5 (the centre and its 8 neighbours) get one block type; the
            // outer ring gets one of two types, the first with a one-in-three chance.
            class_2680 state = dist < 1.5 ? class_2246.field_22109.method_9564() :
                    (random.nextInt(3) == 0 ? class_2246.field_10092.method_9564() : class_2246.field_23869.method_9564());
            level.method_8501(p, state);
        }
    }
}
