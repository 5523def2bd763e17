/*
 * Sends one tax collector to each target and stores in the instance data a map from collector to
 * player, plus the clamped tax percent and bounty. A collector's death removes its entry and pays
 * a bounty to a player killer. When the event expires, end charges each player whose entry
 * remains. Both onEntityDeath and end read the map that start writes.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;
import java.util.UUID;

import net.chaoscore.economy.Chips;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.mob.TaxCollectorEntity;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.impl.epic.EpicEvent;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Tax collectors arrive. When the event expires, each collector still alive takes a share of
 * its player's Chips - but killing one cancels the levy and pays a bounty to the killer.
 */
public class TaxCollectorEvent extends EpicEvent {

    private static final String COLLECTORS = "collectors";

    public TaxCollectorEvent(String path) {
        super(path, Polarity.MIXED, EventType.TIMED, Set.of());
        param("seconds", 60);
        param("tax_percent", 20);
        param("bounty", 30);
    }

    @Override public int rollDuration(EventContext ctx) { return seconds(ctx, "seconds"); }

    @Override public void start(EventInstance instance, EventContext ctx) {
        class_2487 collectors = new class_2487();
        for (class_3222 player : ctx.targets()) {
            TaxCollectorEntity collector = V12.spawnNear(player, ChaosEntities.TAX_COLLECTOR,
                5, 9, ctx.random());
            if (collector == null) continue;
            track(instance, "mobs", collector);
            // Keys are collector UUIDs and values are the owning player's UUID, both as strings.
            collectors.method_10582(collector.method_5667().toString(), player.method_5667().toString());
            V12.say(player, "telrelin.tax_collector.arrived", class_124.field_1065);
        }
        instance.data().method_10566(COLLECTORS, collectors);
        // The tax is clamped to 0 to 100 and the bounty floored at 0, so end never charges more
        // than 100 percent and the bounty is never negative.
        instance.data().method_10569("tax", Math.clamp(ctx.params().getInt("tax_percent"), 0, 100));
        instance.data().method_10569("bounty", Math.max(0, ctx.params().getInt("bounty")));
    }

    @Override public void onEntityDeath(EventInstance instance, MinecraftServer server,
                                        class_1309 victim, class_1282 source) {
        class_2487 collectors = instance.data().method_68568(COLLECTORS);
        String playerId = collectors.method_68564(victim.method_5667().toString(), "");
        // Every death reaches this method. An empty lookup means the victim is not a collector
        // still listed, so nothing happens.
        if (playerId.isEmpty()) return;
        // Removing the entry is what spares the player in end. A repeated death report for the
        // same UUID finds nothing and pays no second bounty.
        collectors.method_10551(victim.method_5667().toString()); // cancelled
        class_3222 serverPlayer = server.method_3760().method_14602(UUID.fromString(playerId));
        if (serverPlayer != null) {
            V12.say(serverPlayer, "telrelin.tax_collector.cancelled", class_124.field_1060);
        }
        // Any player who lands the kill gets the bounty, not only the taxed one. A kill without a
        // player killer only cancels the levy.
        if (source.method_5529() instanceof class_3222 killer) {
            V12.chips(killer, instance.data().method_68083("bounty", 30));
        }
    }

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Only an expired event collects; any other end reason just clears the mobs.
        if (reason == EndReason.EXPIRED) {
            class_2487 collectors = instance.data().method_68568(COLLECTORS);
            for (String collectorId : collectors.method_10541()) {
                class_3222 player = server.method_3760().method_14602(
                    UUID.fromString(collectors.method_68564(collectorId, "")));
                if (player == null) continue;
                // Integer math truncates: 1,234 Chips at 20 percent owes 246. takeChips caps this
                // at the balance, and the message reports what was actually taken.
                long owed = Chips.value(player) * instance.data().method_68083("tax", 20) / 100L;
                long taken = V12.takeChips(player, owed);
                V12.say(player, "telrelin.tax_collector.collected", class_124.field_1061, taken);
            }
        }
        forEachTracked(instance, "mobs", server, V12::discard);
    }
}
