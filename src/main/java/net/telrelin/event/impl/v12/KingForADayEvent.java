/*
 * Runs a timed world-wide event that picks one living target at random as king, stores the king's
 * UUID and both reward amounts in the instance data, and gives the king three effects lasting the
 * remaining ticks. onEntityDeath checks each death against that UUID: any death of the king marks
 * the instance dethroned and finishes it, and a kill by another player also pays kill_reward. end
 * looks the king up again and pays survive_reward only when the timer expired, no dethroning was
 * recorded and the king is alive; it then removes the three effects if the king is online.
 */
package net.telrelin.event.impl.v12;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Crowns one random living player as king. A player who kills the king earns chips and the event ends; a king who survives the full duration earns a chip bonus. */
public class KingForADayEvent extends EpicEvent {
    public KingForADayEvent(String path) {
        super(path, Polarity.MIXED, EventType.TIMED, Scope.WORLD, Set.of());
        param("seconds", 180);
        param("kill_reward", 75);
        param("survive_reward", 100);
    }

    /**
     * Two targets are needed so there is someone besides the king; start checks this again after
     * filtering.
     */
    @Override public boolean canRun(EventContext ctx) { return ctx.targets().size() >= 2; }
    @Override public int rollDuration(EventContext ctx) { return seconds(ctx, "seconds"); }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        List<class_3222> candidates = ctx.targets().stream().filter(class_1309::method_5805).toList();
        // With fewer than two living candidates the instance finishes without storing a king, so
        // end returns early on the empty id.
        if (candidates.size() < 2) { instance.finish(); return; }
        class_3222 king = candidates.get(ctx.random().nextInt(candidates.size()));
        instance.data().method_10582("king", king.method_5667().toString());
        // Rewards are clamped at zero and stored once here, so onEntityDeath and end use the
        // values fixed at start; the 75 and 100 fallbacks there apply only if a key is absent.
        instance.data().method_10569("kill_reward", Math.max(0, ctx.params().getInt("kill_reward")));
        instance.data().method_10569("survive_reward", Math.max(0, ctx.params().getInt("survive_reward")));

        // The effects last exactly the remaining ticks, so they run out with the event; end
        // removes them sooner when the king is dethroned.
        int ticks = instance.remainingTicks();
        PlayerUtil.effect(king, class_1294.field_5910, ticks, 0);
        PlayerUtil.effect(king, class_1294.field_5907, ticks, 0);
        PlayerUtil.effect(king, class_1294.field_5912, ticks, 0);
        ctx.server().method_3760().method_43514(ChaosText.tr("telrelin.king.crowned", king.method_5476(), instance.data().method_68083("kill_reward", 75)).method_27692(class_124.field_1065), false);
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim, class_1282 source) {
        // The match is on the UUID string; every other entity's death is ignored.
        if (!victim.method_5667().toString().equals(instance.data().method_68564("king", ""))) return;
        // Recorded before finishing so end can tell a dethroned king from one who outlasted the
        // timer.
        instance.data().method_10556("dethroned", true);
        // Only a player killer other than the king is paid; a death from any other cause still
        // finishes the event, with no payout.
        if (source.method_5529() instanceof class_3222 killer && killer != victim) {
            V12.chips(killer, instance.data().method_68083("kill_reward", 75));
            server.method_3760().method_43514(ChaosText.tr("telrelin.king.dethroned", killer.method_5476()).method_27692(class_124.field_1065), false);
        }
        instance.finish();
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        String id = instance.data().method_68564("king", "");
        if (id.isEmpty()) return;
        // If the king is offline, there is no payout and no effect removal.
        class_3222 king = server.method_3760().method_14602(UUID.fromString(id));
        if (king == null) return;
        if (reason == EndReason.EXPIRED && !instance.data().method_68566("dethroned", false) && king.method_5805()) {
            V12.chips(king, instance.data().method_68083("survive_reward", 100));
            server.method_3760().method_43514(ChaosText.tr("telrelin.king.survived", king.method_5476()).method_27692(class_124.field_1065), false);
        }
        king.method_6016(class_1294.field_5910);
        king.method_6016(class_1294.field_5907);
        king.method_6016(class_1294.field_5912);
    }
}
