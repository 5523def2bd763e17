/*
 * Instantly moves each living participant who is not in the End to a random surface spot in their
 * own dimension, within a configured distance band from their block position, then applies a
 * 200-tick effect. canRun lets the event run only if at least one target is outside the End. start
 * skips dead players, End players, and anyone for whom no surface spot is found.
 */
package net.telrelin.event.impl.rare;

import java.util.Optional;
import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Teleports participants outside the End to a random surface spot. */
public class RandomTeleportEvent extends RareEvent {

    public RandomTeleportEvent(String id) {
        super(id, Polarity.NEGATIVE, EventType.INSTANT, Set.of("teleport"));
        param("min_distance", 200);
        param("max_distance", 800);
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // Players in the End are not teleported.
        return ctx.targets().stream()
                .anyMatch(p -> p.method_51469().method_27983() != class_1937.field_25181);
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // The distance range is read once and shared by all targets; the defaults are 200 to 800.
        int[] range = ctx.params().getRange("min_distance", "max_distance");
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805() || player.method_51469().method_27983() == class_1937.field_25181) {
                continue;
            }
            class_3218 level = PlayerUtil.level(player);
            Optional<class_2338> spot = LocationUtil.randomSurface(
                    level, player.method_24515(), range[0], range[1], ctx.random());
            // If no spot is found, that player is left where they are, and the loop moves on to
            // the next target.
            if (spot.isEmpty()) {
                continue;
            }
            player.method_5848(); // dismount before teleporting
            // Adding 0.5 centres the player on the block horizontally, and the current yaw and
            // pitch are passed through unchanged.
            player.method_48105(level, spot.get().method_10263() + 0.5, spot.get().method_10264(),
                    spot.get().method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455(), true);
            // 200 ticks is 10 seconds at amplifier 0.
            PlayerUtil.effect(player, class_1294.field_5906, 200, 0);
        }
    }
}
