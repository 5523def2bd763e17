package net.telrelin.event.impl.v12;

import java.util.Set;
import java.util.function.Supplier;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.epic.EpicEvent;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The family of "a mob shows up" events: spawn one tracked mob near each living target
 * and discard whatever is still around when the event ends.
 */
public class TrackedMobEvent<T extends class_1308> extends ChaosEvent {

    /**
     * Key the mobs are tracked under. start and end must use the same key.
     */
    static final String MOBS = "mobs";

    /** Equips a spawned mob according to its role. */
    public interface Setup<T> {
        void apply(EventInstance instance, T mob, class_3222 player, EventContext ctx);
    }

    private final Supplier<class_1299<T>> type;
    private final Setup<T> setup;

    public TrackedMobEvent(String path, Tier tier, Polarity polarity, int seconds,
                           Supplier<class_1299<T>> type, Setup<T> setup) {
        super(TelreLin.id(path), tier, polarity, EventType.TIMED, Scope.PER_PLAYER, Set.of());
        this.type = type;
        this.setup = setup;
        param("seconds", seconds);
    }

    @Override public int rollDuration(EventContext ctx) {
        // Duration in ticks, floored at 5 seconds: 30 gives 600 and 2 gives 100.
        return Math.max(5, ctx.params().getInt("seconds")) * 20;
    }

    @Override public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            // Dead targets get no mob.
            if (!player.method_5805()) continue;
            // The mob appears 4 to 8 blocks away, or on the player's own block when no spot is
            // found.
            T mob = V12.spawnNear(player, type.get(), 4, 8, ctx.random());
            if (mob == null) continue;
            EpicEvent.track(instance, MOBS, mob);
            // spawnNear has already added the mob to the level, so setup works on an entity that
            // is already in the world.
            setup.apply(instance, mob, player, ctx);
        }
    }

    /** Called for each tracked mob that is still alive when the event ends. */
    protected void onLeave(EventInstance instance, MinecraftServer server, class_1297 mob) {}

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        EpicEvent.forEachTracked(instance, MOBS, server, mob -> {
            // onLeave runs only for mobs still alive, but every tracked mob is discarded.
            if (mob.method_5805()) onLeave(instance, server, mob);
            V12.discard(mob);
        });
    }
}
