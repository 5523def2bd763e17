/*
 * Alternates red and green phases on a countdown kept in the instance data; on each switch it
 * sends a title to every online, running participant. While red, each player has a position anchor
 * in their player data. The anchor follows them for the first 10 red ticks, and after that any
 * displacement beyond 0.2 blocks calls fail. successOnExpire returns true, so reaching expiry
 * counts as success for the base class.
 */
package net.telrelin.quest.impl;

import java.util.UUID;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Red Light, Green Light — don't move while it's red! Server-authoritative movement check. */
public class RedLightQuest extends QuestEvent {
    public RedLightQuest(String path) { super(path, Tier.RARE, 60); }

    @Override protected int rollGoal(EventContext ctx) { return 0; }
    /**
     * The base class treats running out the clock as success rather than failure.
     */
    @Override protected boolean successOnExpire() { return true; }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        // Every run starts green.
        instance.data().method_10556("red", false);
        // switch_at is compared with remainingTicks, so it is set 60 to 119 below totalTicks. For
        // example, a totalTicks of 1200 and a roll of 30 give 1110.
        instance.data().method_10569("switch_at", instance.totalTicks() - (60 + ctx.random().nextInt(60)));
    }

    /**
     * Number of red ticks during which anchors are refreshed rather than checked.
     */
    private static final int GRACE_TICKS = 10;

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        class_2487 data = instance.data();
        boolean red = data.method_68566("red", false);
        // Uses <= so a switch still happens if the exact tick is passed over.
        if (instance.remainingTicks() <= data.method_68083("switch_at", 0)) {
            red = !red;
            data.method_10556("red", red);
            // Reset on every switch, so each red phase gets its own grace period.
            data.method_10569("red_ticks", 0);
            // nextInt(40) gives a red length of 40 to 79 ticks, and nextInt(60) gives a green
            // length of 60 to 119 ticks.
            int length = red ? 40 + server.method_30002().method_8409().method_43048(40)  // 2-4 s red
                             : 60 + server.method_30002().method_8409().method_43048(60);  // 3-6 s green
            // The next switch is scheduled relative to now. For example, with 900 remaining and a
            // length of 50, it switches at 850.
            data.method_10569("switch_at", instance.remainingTicks() - length);
            for (UUID uuid : instance.participants()) {
                class_3222 player = server.method_3760().method_14602(uuid);
                if (player == null || state(instance, uuid) != QuestProgressPayload.RUNNING) continue;
                title(player, ChaosText.tr(red ? "telrelin.red_light.red" : "telrelin.red_light.green")
                                .method_27695(red ? class_124.field_1061 : class_124.field_1060, class_124.field_1067),
                        ChaosText.tr("telrelin.red_light.hint"));
            }
        }
        // Green phases skip the movement check, and "red_ticks" stays 0 from the last switch.
        if (!red) return;
        // Incremented before the loop, so the first red tick counts as 1 and ticks 1 to 10 are
        // grace.
        int redTicks = data.method_68083("red_ticks", 0) + 1;
        data.method_10569("red_ticks", redTicks);
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null || !player.method_5805() || state(instance, uuid) != QuestProgressPayload.RUNNING) continue;
            class_2487 p = playerData(instance, uuid);
            // During a short grace period after the light turns red, keep re-anchoring the position
            // instead of checking movement.
            if (redTicks <= GRACE_TICKS) {
                // Overwritten on every grace tick, so the anchor in use after grace is the
                // position on tick 10.
                p.method_10549("x", player.method_23317());
                p.method_10549("y", player.method_23318());
                p.method_10549("z", player.method_23321());
                continue;
            }
            // Each coordinate falls back to the current value, so a player without an anchor shows
            // zero displacement.
            double dx = player.method_23317() - p.method_68563("x", player.method_23317());
            double dy = player.method_23318() - p.method_68563("y", player.method_23318());
            double dz = player.method_23321() - p.method_68563("z", player.method_23321());
            // Flag only movement of more than 0.2 blocks from the anchor.
            if (dx * dx + dy * dy + dz * dz > 0.04) fail(instance, player);
        }
    }
}
