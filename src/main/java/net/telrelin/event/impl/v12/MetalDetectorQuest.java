/*
 * Runs a quest in which setup buries a loot chest 2 or 3 blocks under a random surface spot near
 * each target and stores its packed position and dimension id in that player's quest data. Each
 * tick checks running, living participants who are in the chest's dimension. Standing within 1.5
 * blocks horizontally and 5 vertically completes the quest; otherwise a beep plays, coming more
 * often and at a higher pitch as the player gets closer. Players whose spot was rejected get no
 * chest and are skipped; punish only sends a message.
 */
package net.telrelin.event.impl.v12;

import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;

/** Find a chest buried near each player: a detector beeps faster and higher the closer you get. */
public class MetalDetectorQuest extends QuestEvent {
    public MetalDetectorQuest(String path) { super(path, Tier.RARE, 120); }
    /**
     * The goal is zero because completion comes from tick calling complete, not from counted
     * progress.
     */
    @Override protected int rollGoal(EventContext ctx) { return 0; }

    @Override
    protected void setup(EventInstance inst, EventContext ctx) {
        for (class_3222 p : ctx.targets()) {
            class_3218 level = PlayerUtil.level(p);
            LocationUtil.randomSurface(level, p.method_24515(), 10, 30, ctx.random()).ifPresent(surface -> {
                class_2338 pos = surface.method_10087(2 + ctx.random().nextInt(2));
                class_2680 at = level.method_8320(pos);
                // skip block entities and unbreakable blocks
                if (at.method_31709() || at.method_26214(level, pos) < 0.0F) return;
                PlayerUtil.placeLootChest(level, pos, TelreLin.lootTable("event/rare/treasure"));
                // Data is written only after a chest is placed, so for a skipped player chest()
                // returns null.
                var data = playerData(inst, p.method_5667());
                data.method_10544("chest", pos.method_10063());
                data.method_10582("dim", level.method_27983().method_29177().toString());
            });
        }
    }

    /**
     * Returns null when no chest was stored; the 0L fallback is never reached because the key's
     * presence is checked first.
     */
    public static class_2338 chest(class_2487 data) {
        return data.method_10545("chest") ? class_2338.method_10092(data.method_68080("chest", 0L)) : null;
    }

    @Override
    public void tick(EventInstance inst, MinecraftServer server) {
        for (UUID id : inst.participants()) {
            class_3222 p = server.method_3760().method_14602(id);
            if (p == null || !p.method_5805() || state(inst, id) != QuestProgressPayload.RUNNING) continue;
            var data = playerData(inst, id);
            class_2338 chest = chest(data);
            // The dimension ids are compared as strings, so a player in another dimension gets no
            // beeps and cannot complete.
            if (chest == null || !p.method_51469().method_27983().method_29177().toString().equals(data.method_68564("dim", ""))) continue;
            // This is the horizontal distance to the block centre; height is checked separately
            // against a 5-block window.
            double dx = p.method_23317() - (chest.method_10263() + 0.5), dz = p.method_23321() - (chest.method_10260() + 0.5);
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist < 1.5 && Math.abs(p.method_23318() - chest.method_10264()) < 5) {
                V12.say(p, "telrelin.metal_detector.found", class_124.field_1065);
                complete(inst, p);
            } else {
                // The interval is dist * 1.3 ticks, clamped to 4..40: 13 ticks at 10 blocks, 40
                // from about 31 blocks out and 4 within about 3 blocks.
                int interval = (int) Math.max(4, Math.min(40, dist * 1.3));
                // The beep is keyed to remainingTicks being a multiple of the interval, so its
                // timing follows the shared countdown, not a per-player timer.
                if (inst.remainingTicks() % interval == 0) {
                    // The pitch is 2.0 - dist / 20, floored at 0.5: 2.0 at the chest, 1.5 at 10
                    // blocks and 0.5 from 30 blocks on.
                    float pitch = (float) Math.max(0.5, 2.0 - dist / 20.0);
                    WorldUtil.playSoundTo(p, class_3417.field_14622, class_243.field_1353, 0.8f, pitch);
                }
            }
        }
    }

    @Override protected void punish(EventInstance inst, class_3222 p) { V12.say(p, "telrelin.metal_detector.missed", class_124.field_1080); }
}
