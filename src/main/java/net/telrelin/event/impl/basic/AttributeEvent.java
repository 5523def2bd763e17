/*
 * Applies a fixed list of attribute modifiers to each targeted player for a rolled number of
 * ticks, then takes them off again. start applies them, the respawn and join hooks reapply them,
 * and end removes them from every participant still found on the server. Apply and remove find the
 * same modifier through modifierId, which is rebuilt from the event id and the change's list
 * position. So the order of changes must stay the same for the whole run.
 */
package net.telrelin.event.impl.basic;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/**
 * Timed event that adds/multiplies attribute modifiers on the participating players.
 * Modifier IDs are derived from the event id + entry index, so removal is exact and
 * safe against stacking.
 */
public class AttributeEvent extends ChaosEvent {

    /** One attribute change. {@code amount} is a flat value for add, a fraction of the base for multiply. */
    public record Change(class_6880<class_1320> attribute, double amount, class_1322.class_1323 operation) {
    }

    /**
     * The index of each entry becomes part of its modifier id, so reordering this list between
     * apply and remove would leave modifiers attached.
     */
    private final List<Change> changes;

    /**
     * Shortcut that fixes the tier to Tier.BASIC and otherwise delegates unchanged.
     */
    public AttributeEvent(String path, Polarity polarity, int minSeconds, int maxSeconds,
            Set<String> balancedTags, Change... changes) {
        this(path, Tier.BASIC, polarity, minSeconds, maxSeconds, balancedTags, changes);
    }

    public AttributeEvent(String path, Tier tier, Polarity polarity, int minSeconds, int maxSeconds,
            Set<String> balancedTags, Change... changes) {
        // Type and scope are fixed to TIMED and PER_PLAYER for every attribute event; only tier,
        // polarity and tags vary.
        super(TelreLin.id(path), tier, polarity, EventType.TIMED, Scope.PER_PLAYER, balancedTags);
        // List.of copies the varargs into an unmodifiable list and throws NullPointerException if
        // any Change is null.
        this.changes = List.of(changes);
        // These two params are read back by rollDuration through the same keys, so the names must
        // match there.
        param("min_seconds", minSeconds);
        param("max_seconds", maxSeconds);
    }

    /**
     * Uses operation field_6328, the one the record comment calls a flat amount.
     */
    public static Change add(class_6880<class_1320> attribute, double amount) {
        return new Change(attribute, amount, class_1322.class_1323.field_6328);
    }

    /**
     * Uses operation field_6330; the fraction is relative to the base, so -0.8 leaves a fifth and
     * 1.0 doubles it.
     */
    public static Change multiply(class_6880<class_1320> attribute, double fraction) {
        return new Change(attribute, fraction, class_1322.class_1323.field_6330);
    }

    /**
     * Example: the third change of an event gets "event/" + id().method_12832() + "/2", wrapped by
     * TelreLin.id.
     */
    private class_2960 modifierId(int index) {
        return TelreLin.id("event/" + id().method_12832() + "/" + index);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        int[] range = ctx.params().getRange("min_seconds", "max_seconds");
        // The random offset is inclusive of both ends and the result is multiplied by 20 ticks per
        // second. With 45 and 75 this gives 45 + nextInt(31), so 45 to 75 seconds, or 900 to 1500
        // ticks.
        return (range[0] + ctx.random().nextInt(range[1] - range[0] + 1)) * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 p : ctx.targets()) {
            // Only targets passing method_5805 are modified at start; others get their modifiers
            // later only through the respawn or join hook.
            if (p.method_5805()) apply(p);
        }
    }

    /**
     * Changes whose attribute has no instance on the player (method_5996 returns null) are skipped
     * silently, both here and in remove.
     */
    public void apply(class_3222 player) {
        for (int i = 0; i < changes.size(); i++) {
            Change c = changes.get(i);
            class_1324 inst = player.method_5996(c.attribute());
            if (inst != null) {
                inst.method_55696(new class_1322(modifierId(i), c.amount(), c.operation()));
            }
        }
    }

    /**
     * Removal goes by id only, so it works even if the amount or operation of a change were
     * different from when it was applied.
     */
    public void remove(class_3222 player) {
        for (int i = 0; i < changes.size(); i++) {
            class_1324 inst = player.method_5996(changes.get(i).attribute());
            if (inst != null) inst.method_6200(modifierId(i));
        }
        // Clamp health if a health-attribute bonus just disappeared.
        if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }
    }

    public boolean isApplied(class_3222 player) {
        // Only the first change is checked, as a proxy for all of them; getFirst throws
        // NoSuchElementException if the event was built with no changes.
        class_1324 inst = player.method_5996(changes.getFirst().attribute());
        return inst != null && inst.method_6199(modifierId(0)) != null;
    }

    @Override
    public void onPlayerRespawn(EventInstance instance, class_3222 player) {
        // Reapplies on respawn and on join so the modifiers are present again on those players
        // while the event runs.
        apply(player);
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        apply(player);
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Goes over participants rather than current targets. Players not found by UUID in the
        // server's player list are skipped, so they keep any modifier until something else removes
        // it.
        for (UUID id : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(id);
            if (player != null) remove(player);
        }
    }
}
