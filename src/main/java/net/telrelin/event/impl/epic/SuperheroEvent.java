/*
 * Timed positive event that gives each living target every BUFFS effect at start and reapplies
 * them on respawn and when a living player joins. Each application lasts for the ticks the
 * instance has left, so late grants end together with the first ones. Only an end with
 * EndReason.STOPPED strips the effects, looking each participant up by UUID on the server.
 */
package net.telrelin.event.impl.epic;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/** EPIC / positive / timed: participants get a set of buff effects for the duration. */
public class SuperheroEvent extends EpicEvent {

    /**
     * The amplifier is handed unchanged to PlayerUtil.effect.
     */
    private record Buff(class_6880<class_1291> effect, int amplifier) {
    }

    private static final List<Buff> BUFFS = List.of(
            new Buff(class_1294.field_5907, 4),
            new Buff(class_1294.field_5904, 1),
            new Buff(class_1294.field_5910, 1),
            new Buff(class_1294.field_5924, 1),
            new Buff(class_1294.field_5918, 0)
    );

    public SuperheroEvent(String path) {
        super(path, Polarity.POSITIVE, EventType.TIMED, Set.of("superhero"));
        param("seconds", 180);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "seconds");
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            if (player.method_5805()) {
                apply(instance, player);
            }
        }
    }

    /**
     * Duration is instance.remainingTicks(): if 1600 ticks remain, every buff is given 1600 ticks.
     */
    private static void apply(EventInstance instance, class_3222 player) {
        for (Buff buff : BUFFS) {
            PlayerUtil.effect(player, buff.effect(),
                    instance.remainingTicks(), buff.amplifier());
        }
    }

    @Override
    public void onPlayerRespawn(EventInstance instance, class_3222 player) {
        apply(instance, player); // effects are lost on death, so reapply them
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        if (player.method_5805()) {
            apply(instance, player);
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        if (reason != EndReason.STOPPED) {
            return; // other end paths expire the effects naturally
        }
        // Participants the lookup does not find are skipped.
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null) {
                BUFFS.forEach(buff -> player.method_6016(buff.effect()));
            }
        }
    }
}
