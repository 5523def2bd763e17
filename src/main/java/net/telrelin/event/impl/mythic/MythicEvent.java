/*
 * Base for the mythic events: it fixes the tier to MYTHIC and the scope to PER_PLAYER, and
 * converts second-based parameters into ticks.
 */
package net.telrelin.event.impl.mythic;

import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;

/** Base class for mythic-tier events; each runs per player. */
public abstract class MythicEvent extends ChaosEvent {

    protected MythicEvent(String id, Polarity polarity, EventType type, Set<String> tags) {
        super(TelreLin.id(id), Tier.MYTHIC, polarity, type, Scope.PER_PLAYER, tags);
    }

    protected static int seconds(EventContext ctx, String key) {
        // Raises the value to at least 5 seconds, then multiplies by 20 ticks. 600 gives 12000 and
        // 2 gives 100.
        return Math.max(5, ctx.params().getInt(key)) * 20;
    }
}
