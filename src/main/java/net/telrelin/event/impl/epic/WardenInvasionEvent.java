/*
 * Timed negative event: at start one count is drawn from the min_count to max_count range, and
 * that many class_1299.field_38095 mobs are spawned near each living target through
 * SpawnUtil.spawnNear. Each result that is a class_7260 is given that target via method_42212, has
 * method_5971 called and is recorded under WARDENS with track. end, for any reason, visits each
 * tracked entity still found on the server, emits particles at it and calls method_31472.
 */
package net.telrelin.event.impl.epic;

import java.util.Set;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7260;
import net.minecraft.server.MinecraftServer;

/**
 * EPIC / negative / timed: wardens spawn near each living target, angry at
 * that player, and are removed with a burst of particles when the event ends.
 */
public class WardenInvasionEvent extends EpicEvent {

    /**
     * Key under which spawned entities are tracked, and also the event's only tag.
     */
    private static final String WARDENS = "wardens";

    public WardenInvasionEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.TIMED, Set.of(WARDENS));
        param("min_count", 1);
        param("max_count", 4);
        param("seconds", 180);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "seconds");
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // nextInt below needs count[1] >= count[0], otherwise its bound is not positive and it
        // throws.
        int[] count = ctx.params().getRange("min_count", "max_count");
        // Inclusive roll: with 1 and 4, nextInt(4) gives 0 to 3, so amount is 1 to 4, the same for
        // every target.
        int amount = count[0] + ctx.random().nextInt(count[1] - count[0] + 1);

        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805()) {
                continue;
            }
            class_3218 level = PlayerUtil.level(player);
            for (int i = 0; i < amount; i++) {
                class_1308 mob = SpawnUtil.spawnNear(level,
                        class_1299.field_38095, player, 6, 14,
                        class_3730.field_16461, ctx.random());
                // Only class_7260 results are angered and tracked; anything else spawnNear returns
                // is not tracked, so end never reaches it.
                if (mob instanceof class_7260 warden) {
                    // anger the warden at the target player
                    warden.method_42212(player, 150, false);
                    warden.method_5971();
                    track(instance, WARDENS, warden);
                }
            }
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        forEachTracked(instance, WARDENS, server, entity -> {
            // Particles are skipped when the entity's level is not a class_3218, but method_31472
            // still runs.
            if (entity.method_73183() instanceof class_3218 level) {
                level.method_65096(class_2398.field_38002,
                        entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321(),
                        30, 0.6, 1.0, 0.6, 0.02);
            }
            entity.method_31472();
        });
    }
}
