/*
 * For each target, spawns a mount 12 to 18 blocks away with a hatted rider that targets that
 * player. Mounts are tracked under "horses" and riders under RIDERS. When a participant kills a
 * rider, onEntityDeath grants a tamed, saddled reward horse. end discards every tracked rider and
 * mount, but the reward horse is never tracked, so it outlives the event.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;

import net.telrelin.TelreLin;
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
import net.telrelin.util.WorldUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** Hatted riders on mounts come for each player. Killing a rider earns a saddled, tamed horse. */
public class WildWestEvent extends ChaosEvent {

    private static final String RIDERS = "riders";

    public WildWestEvent(String path) {
        super(TelreLin.id(path), Tier.RARE, Polarity.MIXED, EventType.TIMED, Scope.PER_PLAYER, Set.of());
        param("seconds", 120);
    }

    @Override public int rollDuration(EventContext ctx) {
        // Ticks with a 10 second floor, so 120 seconds gives 2400.
        return Math.max(10, ctx.params().getInt("seconds")) * 20;
    }

    @Override public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            class_3218 level = PlayerUtil.level(player);
            class_1308 horse = SpawnUtil.spawnNear(level, class_1299.field_6075, player, 12, 18,
                class_3730.field_16467, ctx.random());
            if (horse == null) continue;
            class_1308 rider = SpawnUtil.rider(horse, class_1299.field_6137, false);
            // The mount is tracked before the rider check, so end discards it even when no rider
            // could be added.
            EpicEvent.track(instance, "horses", horse);
            if (rider == null) continue;
            rider.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8267)); // a hat
            rider.method_5946(class_1304.field_6169, 0f);
            rider.method_5980(player);
            rider.method_5780(SpawnUtil.EVENT_MOB_TAG);
            EpicEvent.track(instance, RIDERS, rider);
            // A player whose horse or rider failed to spawn gets no start message.
            V12.say(player, "telrelin.wild_west.start", class_124.field_1065);
        }
    }

    @Override public void onEntityDeath(EventInstance instance, MinecraftServer server,
                                        class_1309 victim, class_1282 source) {
        // Only entities carrying this instance's owner tag count.
        if (!victim.method_5752().contains("telrelin_owner:" + instance.uuid())) return;
        if (victim.method_5864() != class_1299.field_6137) return; // the mount dying is no prize
        // The killer must be a player listed as a participant; kills by anyone else earn nothing.
        if (!(source.method_5529() instanceof class_3222 killer)
            || !instance.participants().contains(killer.method_5667())) return;
        // The reward is set up in the callback: tamed to the killer and given the saddle item.
        class_1496 horse = WorldUtil.spawnFriendly(killer, class_1299.field_6139, steed -> {
            steed.method_6752(killer);
            steed.method_5673(class_1304.field_55946, new class_1799(class_1802.field_8175));
            steed.method_5971();
        });
        // The win message goes out only when the reward horse was actually created.
        if (horse != null) {
            V12.say(killer, "telrelin.wild_west.won", class_124.field_1060);
        }
    }

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        EpicEvent.forEachTracked(instance, RIDERS, server, V12::discard);
        EpicEvent.forEachTracked(instance, "horses", server, V12::discard);
    }
}
