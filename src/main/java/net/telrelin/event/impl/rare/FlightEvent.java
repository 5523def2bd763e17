package net.telrelin.event.impl.rare;

import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.item.MythicAbilities;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Lets participants fly for the duration of the event. Creative and spectator
 * players are left alone. When the event ends flight is taken away again
 * (unless the player has wings), and players caught flying or in mid-air get
 * an effect to soften the fall.
 */
public class FlightEvent extends RareEvent {

    public FlightEvent(String path) {
        super(path, Polarity.POSITIVE, EventType.TIMED, Set.of("flight"));
        param("seconds", 60);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        // The minimum is 5 seconds, so 100 ticks.
        return Math.max(5, ctx.params().getInt("seconds")) * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            if (player.method_5805()) {
                enable(player);
            }
        }
    }

    /** Flight a player already has that this event must never take away. */
    private static boolean hasOwnFlight(class_3222 player) {
        // Both enable and disable check this, so the event neither grants nor revokes flight for
        // these players.
        return player.method_68878() || player.method_7325();
    }

    private static void enable(class_3222 player) {
        if (hasOwnFlight(player)) {
            return;
        }
        player.method_31549().field_7478 = true;
        player.method_7355();
    }

    @Override
    public void onPlayerRespawn(EventInstance instance, class_3222 player) {
        // Start skips dead targets, so respawn and join apply flight to participants who missed
        // it.
        enable(player);
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        enable(player);
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Only participants found online are handled here. Since needsLateEnd returns true, the
        // rest go through onLateEnd.
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null) {
                disable(player);
            }
        }
    }

    @Override
    public boolean needsLateEnd() {
        return true;
    }

    @Override
    public void onLateEnd(EventInstance instance, class_3222 player) {
        disable(player);
    }

    private static void disable(class_3222 player) {
        // Players with wings keep their flight.
        if (hasOwnFlight(player) || MythicAbilities.hasWings(player)) {
            return;
        }
        // This is read before the flags are cleared; after clearing it would always be false.
        boolean wasFlying = player.method_31549().field_7479;
        player.method_31549().field_7478 = false;
        player.method_31549().field_7479 = false;
        player.method_7355();
        // Only soften the fall for players who were flying or are in mid-air.
        if (wasFlying || !player.method_24828()) {
            // The effect lasts 200 ticks (10 seconds) at amplifier 0.
            PlayerUtil.effect(player, class_1294.field_5906, 200, 0);
        }
    }
}
