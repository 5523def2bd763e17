/*
 * Runs a mixed-polarity bounty. start() takes the first target in the dimension
 * class_1937.field_25179 and spawns a champion from OUTLAWS on a random surface 100 to 200 away.
 * It names and tracks the champion, and stores its UUID, packed position and bounty in
 * instance.data(). A waypoint built from the stored position is broadcast at start, sent to each
 * joining player, refreshed every 100 remaining ticks and removed in end(). Any death of the
 * outlaw finishes the instance, and only a player killer is paid.
 */
package net.telrelin.event.impl.v12;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.telrelin.balance.Balance;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.event.impl.rare.EliteMobEvent;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.WaypointPayload;
import net.telrelin.util.ChaosText;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A mixed event: an outlaw elite appears in the overworld with a
 * wanted poster. Killing it pays out chips; it despawns if ignored.
 */
public class BountyEvent extends EpicEvent {
    /**
     * One of these four types is chosen uniformly per run.
     */
    private static final List<class_1299<? extends class_1308>> OUTLAWS = List.of(
            class_1299.field_6117, class_1299.field_6105, class_1299.field_6051, class_1299.field_6137);

    public BountyEvent(String path) {
        super(path, Polarity.MIXED, EventType.TIMED, Scope.SHARED_LOCATION, Set.of("boss"));
        param("seconds", 600);
        param("bounty", 100);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "seconds");
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // start uses the same dimension test, so it can only fail later, at the surface search or
        // the champion spawn.
        return ctx.targets().stream().anyMatch(p -> p.method_51469().method_27983() == class_1937.field_25179);
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        class_3222 first = ctx.targets().stream()
                .filter(p -> p.method_51469().method_27983() == class_1937.field_25179)
                .findFirst().orElse(null);
        if (first == null) {
            instance.finish();
            return;
        }
        class_3218 level = PlayerUtil.level(first);
        // Passes 100 and 200 as the distance bounds. If no surface is found, the instance finishes
        // before anything spawns.
        Optional<class_2338> pos = LocationUtil.randomSurface(
                level, first.method_24515(), 100, 200, ctx.random());
        if (pos.isEmpty()) {
            instance.finish();
            return;
        }
        // The scaling argument grows with the number of targets through Balance.playerScale, using
        // 4.0 as its base.
        class_1308 outlaw = EliteMobEvent.createChampion(level, pos.get(),
                null, 4.0 * Balance.playerScale(ctx.targets().size()),
                OUTLAWS.get(ctx.random().nextInt(OUTLAWS.size())), false);
        if (outlaw == null) {
            instance.finish();
            return;
        }
        outlaw.method_5665(ChaosText.tr("telrelin.bounty.name", outlaw.method_5864().method_5897())
                .method_27692(class_124.field_1061));
        track(instance, "outlaw", outlaw);
        instance.data().method_10582("outlaw_id", outlaw.method_5667().toString());
        instance.data().method_10544("pos", pos.get().method_10063());
        // A negative bounty parameter is clamped to 0. The default of 100 in later reads applies
        // only if this key is absent.
        instance.data().method_10569("bounty", Math.max(0, ctx.params().getInt("bounty")));
        ChaosNetworking.sendToAll(ctx.server(), waypoint(instance));
        ctx.server().method_3760().method_43514(ChaosText.tr(
                "telrelin.bounty.posted", instance.data().method_68083("bounty", 100),
                pos.get().method_10263(), pos.get().method_10264(), pos.get().method_10260())
                .method_27692(class_124.field_1065), false);
    }

    private static WaypointPayload waypoint(EventInstance instance) {
        // Unpacks the long that was packed with method_10063. onPlayerJoin checks for the key
        // first, so the default of 0 is not used there.
        class_2338 pos = class_2338.method_10092(instance.data().method_68080("pos", 0L));
        // The id must equal the one passed to WaypointPayload.removal in end, or the marker is
        // never removed.
        return new WaypointPayload(instance.uuid() + "/bounty", pos.method_10263() + 0.5,
                pos.method_10264() + 1, pos.method_10260() + 0.5, "telrelin.waypoint.bounty", false);
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        if (instance.data().method_10545("pos")) {
            ChaosNetworking.send(player, waypoint(instance));
        }
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Refreshes only when the remaining ticks are a multiple of 100.
        if (instance.remainingTicks() % 100 != 0) {
            return;
        }
        // Keep the poster on the outlaw's current position.
        String id = instance.data().method_68564("outlaw_id", "");
        if (id.isEmpty()) {
            return;
        }
        // Searches every level and stops at the first match. If the outlaw is not loaded anywhere,
        // the stored position and waypoint stay unchanged.
        for (class_3218 level : server.method_3738()) {
            class_1297 outlaw = level.method_66347(UUID.fromString(id));
            if (outlaw != null) {
                instance.data().method_10544("pos", outlaw.method_24515().method_10063());
                ChaosNetworking.sendToAll(server, waypoint(instance));
                return;
            }
        }
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim,
                              class_1282 source) {
        // Ignores every other death. The empty default never equals a UUID string.
        if (!victim.method_5667().toString().equals(instance.data().method_68564("outlaw_id", ""))) {
            return;
        }
        if (source.method_5529() instanceof class_3222 killer) {
            // Pays the stored bounty, or 100 if the key is missing. A kill by a non-player pays
            // nothing but still finishes the event.
            V12.chips(killer, instance.data().method_68083("bounty", 100));
            server.method_3760().method_43514(ChaosText.tr(
                    "telrelin.bounty.claimed", killer.method_5476())
                    .method_27692(class_124.field_1065), false);
        }
        instance.finish();
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Removes the waypoint on every end reason, then calls method_31472 on the outlaw if it is
        // still tracked, so an ignored bounty leaves no outlaw behind.
        ChaosNetworking.sendToAll(server, WaypointPayload.removal(instance.uuid() + "/bounty"));
        forEachTracked(instance, "outlaw", server, class_1297::method_31472);
    }
}
