/*
 * Base for rare-tier events. Both constructors pass the id through the mod's id helper and fix the
 * tier to rare, and the shorter one defaults the scope to per-player. Two static helpers let
 * subclasses act on live participants and roll random durations from params.
 */
package net.telrelin.event.impl.rare;

import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Base for events of the rare tier. */
public abstract class RareEvent extends ChaosEvent {

    protected RareEvent(String id, Polarity polarity, EventType type, Set<String> tags) {
        super(TelreLin.id(id), Tier.RARE, polarity, type, Scope.PER_PLAYER, tags);
    }

    protected RareEvent(String id, Polarity polarity, EventType type, Scope scope, Set<String> tags) {
        super(TelreLin.id(id), Tier.RARE, polarity, type, scope, tags);
    }

    /**
     * Resolves each UUID through the server's player list and runs the action only for players who
     * are found, alive, and fail the method_7325 check; everyone else is skipped.
     */
    protected static void forEachAlive(Set<UUID> participants, MinecraftServer server,
                                       Consumer<class_3222> action) {
        for (UUID uuid : participants) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null && player.method_5805() && !player.method_7325()) {
                action.accept(player);
            }
        }
    }

    protected static int seconds(EventContext ctx, String min, String max) {
        int[] range = ctx.params().getRange(min, max);
        // Inclusive roll: min 25 and max 35 give 25 + nextInt(11), which is 25 to 35. This relies
        // on max not being below min.
        return range[0] + ctx.random().nextInt(range[1] - range[0] + 1);
    }
}
