/*
 * Instant negative event that, on start, walks the targets and for each living one spawns every
 * PARTY entry in order through SpawnUtil.spawnNear, passing 10 and 18 as distance bounds and the
 * context's random. Dead targets are skipped, and this class neither tracks nor removes the
 * spawned mobs.
 */
package net.telrelin.event.impl.epic;

import java.util.List;
import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/** EPIC / negative / instant: a fixed party of mobs spawns near each living target. */
public class RaidEvent extends EpicEvent {

    /**
     * Repeated entries set the counts: seven spawns per target, three of them field_6105 and two
     * field_6117.
     */
    private static final List<class_1299<? extends class_1308>> PARTY = List.of(
            class_1299.field_6134,
            class_1299.field_6105,
            class_1299.field_6105,
            class_1299.field_6105,
            class_1299.field_6117,
            class_1299.field_6117,
            class_1299.field_6090
    );

    public RaidEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.INSTANT, Set.of());
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            // Dead targets get no party at all.
            if (!player.method_5805()) {
                continue;
            }
            class_3218 level = PlayerUtil.level(player);
            for (class_1299<? extends class_1308> type : PARTY) {
                SpawnUtil.spawnNear(level, type, player, 10, 18,
                        class_3730.field_16467, ctx.random());
            }
        }
    }
}
