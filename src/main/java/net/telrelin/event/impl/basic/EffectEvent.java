/*
 * Gives every participant a set of status effects for a rolled time. The constructor stores the
 * effects and records the seconds and amplifier ranges as params, and rollDuration turns the
 * seconds range into ticks. start rolls one amplifier per instance, saves it in instance.data()
 * and applies every effect to living targets. The respawn and join hooks reapply effects from the
 * stored amplifier and the instance's remaining ticks, so late arrivals get only the time left.
 * Effects are removed early only when the event is STOPPED, or in onLateEnd for negative events.
 */
package net.telrelin.event.impl.basic;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.telrelin.TelreLin;
import net.telrelin.balance.Balance;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/** Applies one or more status effects to every participant for a rolled duration. */
public class EffectEvent extends ChaosEvent {

    private final List<class_6880<class_1291>> effects;

    /**
     * Short form that fixes the tier at BASIC and the minimum amplifier at 0.
     */
    public EffectEvent(String path, Polarity polarity, List<class_6880<class_1291>> effects,
                       int minSeconds, int maxSeconds, int maxAmplifier) {
        this(path, Tier.BASIC, polarity, effects, minSeconds, maxSeconds, 0, maxAmplifier);
    }

    public EffectEvent(String path, Tier tier, Polarity polarity, List<class_6880<class_1291>> effects,
                       int minSeconds, int maxSeconds, int minAmplifier, int maxAmplifier) {
        super(TelreLin.id(path), tier, polarity, EventType.TIMED, Scope.PER_PLAYER, tags(effects));
        this.effects = effects;
        param("min_seconds", minSeconds);
        param("max_seconds", maxSeconds);
        param("min_amplifier", minAmplifier);
        param("max_amplifier", maxAmplifier);
    }

    /**
     * Builds one tag per effect, "effect:" plus the string from method_55840, and duplicates
     * collapse in the set.
     */
    private static Set<String> tags(List<class_6880<class_1291>> effects) {
        return effects.stream().map(e -> "effect:" + e.method_55840()).collect(Collectors.toSet());
    }

    @Override
    public int rollDuration(EventContext ctx) {
        int[] range = ctx.params().getRange("min_seconds", "max_seconds");
        // Rolls an inclusive range and converts it at 20 ticks per second, so 8..12 seconds gives
        // 160 to 240 ticks. Only negative events pass through Balance.negativeDuration.
        int ticks = (range[0] + ctx.random().nextInt(range[1] - range[0] + 1)) * 20;
        return polarity() == Polarity.NEGATIVE ? Balance.negativeDuration(ticks) : ticks;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        int[] amp = ctx.params().getRange("min_amplifier", "max_amplifier");
        // The minimum is clamped to 0 and the maximum raised to at least that minimum, so a
        // reversed range such as 2..1 yields 2 and nextInt always gets a positive bound.
        int min = Math.max(0, amp[0]);
        int amplifier = min + ctx.random().nextInt(Math.max(min, amp[1]) - min + 1);
        instance.data().method_10569("amplifier", amplifier);
        for (class_3222 player : ctx.targets()) {
            if (player.method_5805()) {
                apply(instance, player);
            }
        }
    }

    private void apply(EventInstance instance, class_3222 player) {
        // Nothing is applied once no time remains. Otherwise each effect lasts exactly the
        // remaining ticks, so all effects end together with the instance.
        if (instance.remainingTicks() <= 0) {
            return;
        }
        int amplifier = instance.data().method_68083("amplifier", 0);
        for (class_6880<class_1291> effect : effects) {
            player.method_6092(new class_1293(effect, instance.remainingTicks(), amplifier, false, true, true));
        }
    }

    @Override
    public void onPlayerRespawn(EventInstance instance, class_3222 player) {
        apply(instance, player);
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        if (player.method_5805()) {
            apply(instance, player);
        }
    }

    @Override
    public void onLateEnd(EventInstance instance, class_3222 player) {
        if (polarity() == Polarity.NEGATIVE) {
            for (class_6880<class_1291> effect : effects) {
                player.method_6016(effect);
            }
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Only a STOPPED end strips effects early; other ends leave them to run out, because their
        // duration already matches. Participants not found by UUID are skipped.
        if (reason != EndReason.STOPPED) {
            return;
        }
        for (UUID id : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(id);
            if (player == null) {
                continue;
            }
            for (class_6880<class_1291> effect : effects) {
                player.method_6016(effect);
            }
        }
    }
}
