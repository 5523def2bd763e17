/*
 * World-scoped timed event that, at start, stores a clamped interval in the instance data and
 * passes it to the scheduler's setTimer when ChaosServer.get() returns a server.
 */
package net.telrelin.event.impl.extra;

import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;

/** EPIC / mixed / timed: sets the scheduler's event timer to the configured interval. */
public class AbsoluteChaosEvent extends ChaosEvent {

    public static final String TAG = "absolute_chaos";

    public AbsoluteChaosEvent(String path) {
        super(TelreLin.id(path), Tier.EPIC, Polarity.MIXED, EventType.TIMED, Scope.WORLD, Set.of(TAG));
        param("seconds", 300);
        param("interval_seconds", 60);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        // At least 60 seconds, converted to ticks.
        return Math.max(60, ctx.params().getInt("seconds")) * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // Clamped to at least 10: interval_seconds 5 stores 10, and 60 stores 60.
        instance.data().method_10569("interval", Math.max(10, ctx.params().getInt("interval_seconds")));
        ChaosServer chaos = ChaosServer.get();
        // Without a ChaosServer the interval is only written to the instance data.
        if (chaos != null) {
            // Reads back the value just written, so the default of 60 applies only if the key were
            // missing.
            chaos.scheduler().setTimer(instance.data().method_68083("interval", 60));
        }
    }
}
