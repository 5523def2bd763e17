/*
 * Per-player timed event that spawns DUCKS ducks around each target passing the method_5805 check
 * and removes them when it ends. start calls spawnDuck once per duck. spawnDuck places,
 * initializes, tags and spawns one duck, then tracks it with EpicEvent.track under DUCKS_KEY. end
 * applies method_31472 to every entity tracked under that key, so cleanup only reaches ducks that
 * were tracked.
 */
package net.telrelin.event.impl.extra;

import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.duck.DuckEntity;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** Spawns five ducks around each targeted player that go after them. */
public class DuckEvent extends ChaosEvent {

    private static final int DUCKS = 5;
    /**
     * Highest Y offset above the randomized base; placement counts down from here to 1.
     */
    private static final int HEIGHT = 12;
    /**
     * Shared by the track call in spawnDuck and forEachTracked in end; both must use the same key.
     */
    private static final String DUCKS_KEY = "ducks";

    public DuckEvent(String path) {
        super(TelreLin.id(path), Tier.BASIC, Polarity.NEGATIVE, EventType.TIMED, Scope.PER_PLAYER, Set.of());
    }

    @Override public int rollDuration(EventContext ctx) {
        // 20 × 120 = 2400, which is 120 seconds at the standard 20 server ticks per second.
        return 20 * 120;
    }

    @Override public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805()) {
                continue;
            }
            for (int i = 0; i < DUCKS; i++) {
                spawnDuck(instance, player, ctx);
            }
        }
    }

    /** Spawns a single duck above a spot near the player, lowering it until it fits; falls back to beside the player. */
    private static void spawnDuck(EventInstance instance, class_3222 player, EventContext ctx) {
        class_3218 level = PlayerUtil.level(player);
        // nextInt(7) - 3 yields -3..3 on each axis, so the base lies in a 7×7 area at the player's
        // Y; rolls of 0 and 6 give -3 and +3.
        class_2338 base = player.method_24515()
                .method_10069(ctx.random().nextInt(7) - 3, 0, ctx.random().nextInt(7) - 3);
        DuckEntity duck = ChaosEntities.DUCK.method_5883(level, class_3730.field_16467);
        // A null from creation skips this duck without tracking anything.
        if (duck == null) {
            return;
        }
        boolean placed = false;
        // Tries offsets 12, 11, … 1; the !placed condition stops the loop so the duck keeps the
        // first position that passes.
        for (int height = HEIGHT; height >= 1 && !placed; height--) {
            class_2338 pos = base.method_10086(height);
            // The duck is moved before the check because method_17892 tests the duck where it
            // currently stands.
            duck.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    ctx.random().nextFloat() * 360f, 0f);
            placed = level.method_8621().method_11952(pos) && level.method_17892(duck);
        }
        if (!placed) {
            // No height fit, so use a spot from SpawnUtil (arguments 1, 2) or else the player's
            // own block; this spot gets no further check.
            class_2338 beside = SpawnUtil.findSpawnPos(level, player.method_24515(), 1, 2, ctx.random())
                    .orElse(player.method_24515());
            duck.method_5808(beside.method_10263() + 0.5, beside.method_10264(), beside.method_10260() + 0.5, 0f, 0f);
        }
        // Runs after placement because it reads the duck's final block position.
        duck.method_5943(level, level.method_8404(duck.method_24515()), class_3730.field_16467, null);
        duck.method_5780(SpawnUtil.EVENT_MOB_TAG);
        duck.method_5980(player);
        level.method_8649(duck);
        // Without tracking, end could not find this duck to remove it.
        EpicEvent.track(instance, DUCKS_KEY, duck);
    }

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        EpicEvent.forEachTracked(instance, DUCKS_KEY, server, class_1297::method_31472);
    }
}
