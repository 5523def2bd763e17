/*
 * Instant negative event that, for each living target, asks SpawnUtil.findSpawnPos for a spot
 * between 15 and 25 from the player's block position. It then creates a class_1528 through
 * class_1299.field_6119.method_5883, places it in the middle of that block with zero rotation,
 * calls method_6885 and adds it with method_8649. A target is skipped when no position is found or
 * creation returns null, and this class neither tracks nor removes what it spawns.
 */
package net.telrelin.event.impl.epic;

import java.util.Optional;
import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1528;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * EPIC / negative / instant: a wither spawns 15 to 25 blocks from each living
 * target.
 */
public class WitherAttackEvent extends EpicEvent {

    public WitherAttackEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.INSTANT, Set.of());
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805()) {
                continue;
            }
            class_3218 level = PlayerUtil.level(player);
            Optional<class_2338> pos = SpawnUtil.findSpawnPos(
                    level, player.method_24515(), 15, 25, ctx.random());
            if (pos.isEmpty()) {
                continue;
            }
            class_1528 wither = class_1299.field_6119
                    .method_5883(level, class_3730.field_16467);
            if (wither == null) {
                continue;
            }
            // x and z get +0.5 to sit mid-block; y is the block's integer height unchanged.
            wither.method_5808(pos.get().method_10263() + 0.5, pos.get().method_10264(),
                    pos.get().method_10260() + 0.5, 0, 0);
            wither.method_6885();
            level.method_8649(wither);
        }
    }
}
