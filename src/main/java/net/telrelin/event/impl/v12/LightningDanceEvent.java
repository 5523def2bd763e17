/*
 * Gives each player a timed effect that appends their block position to a per-player trail every
 * tick and, once age reaches DELAY, strikes lightning once per second at the oldest recorded
 * position. The trail is a long array stored under the player's UUID in the instance data and
 * rebuilt on each tick. On removal, a player who lasted until the timer ran out, is alive and did
 * not die during the event earns 15 chips.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;

import net.telrelin.economy.EconomyRewards;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/** Every second, lightning strikes where the player stood {@value DELAY} ticks ago. Surviving to the end earns chips. */
public class LightningDanceEvent extends TimedPlayerEvent {
    private static final int DELAY = 40;

    public LightningDanceEvent(String path) {
        super(path, Tier.RARE, Polarity.MIXED, 20, 20, Set.of("lightning"));
        onApply((inst, p) -> V12.say(p, "telrelin.lightning_dance.start", class_124.field_1054));
        onTick((inst, p, age) -> {
            String key = "trail_" + p.method_5667();
            long[] old = inst.data().method_10565(key).orElseGet(() -> new long[0]);
            // keep only the freshest DELAY entries
            int keep = Math.min(old.length, DELAY);
            long[] trail = new long[keep + 1];
            System.arraycopy(old, old.length - keep, trail, 0, keep);
            trail[keep] = p.method_24515().method_10063();
            inst.data().method_10564(key, trail);

            // The age check gives the trail time to fill before any strike; age % 20 limits
            // strikes to one per second, at ages 40, 60, 80 and so on.
            if (age >= DELAY && age % 20 == 0) {
                class_3218 level = PlayerUtil.level(p);
                class_2338 target = class_2338.method_10092(trail[0]);
                class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16467);
                // If entity creation returns null, that tick's strike is skipped.
                if (bolt == null) return;
                // The +0.5 on x and z centres the bolt on the recorded block.
                bolt.method_5808(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5, 0.0F, 0.0F);
                level.method_8649(bolt);
            }
        });
        onRemove((inst, p) -> {
            // remainingTicks <= 0 separates running out the clock from early removal, which pays
            // nothing.
            if (inst.remainingTicks() <= 0 && p.method_5805() && !EconomyRewards.diedDuring(inst, p)) V12.chips(p, 15);
        });
    }
}
