/*
 * Sets the server tick rate to a clamped parameter on start and resets it to NORMAL on end,
 * whatever the end reason.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.impl.epic.EpicEvent;
import net.minecraft.server.MinecraftServer;

/**
 * The server tick rate changes for everyone while the event lasts and goes back to normal
 * when it ends.
 */
public class TickRateEvent extends EpicEvent {

    /** Minecraft's baseline: 20 ticks per second. */
    public static final float NORMAL = 20f;

    public TickRateEvent(String path, float tickRate) {
        super(path, Polarity.MIXED, EventType.TIMED, Scope.WORLD, Set.of("tick_rate"));
        param("seconds", 30);
        param("tick_rate", tickRate);
    }

    @Override public int rollDuration(EventContext ctx) { return seconds(ctx, "seconds"); }

    @Override public void start(EventInstance instance, EventContext ctx) {
        // The clamp keeps the rate within 2 to 100, so a configured 500 runs at 100 and 0.5 runs
        // at 2.
        float rate = (float) Math.clamp(ctx.params().getDouble("tick_rate"), 2d, 100d);
        ctx.server().method_54833().method_54671(rate);
    }

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Resets to the fixed 20 rather than to whatever rate was in effect before start.
        server.method_54833().method_54671(NORMAL);
    }
}
