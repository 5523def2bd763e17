/*
 * Counts hostile kills toward a goal rolled between the min_kills and max_kills parameters; each
 * qualifying kill adds one to the killer's progress.
 */
package net.telrelin.quest.impl;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The Hunter Quest. Kill hostile mobs.
 */
public class HunterQuest extends QuestEvent {

    /**
     * Rare tier with a 180-second base duration; the default bounds of 5 and 10 make the rolled
     * goal fall between 5 and 10 inclusive.
     */
    public HunterQuest(String id) {
        super(id, Tier.RARE, 180);
        param("min_kills", 5);
        param("max_kills", 10);
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        int[] range = ctx.params().getRange("min_kills", "max_kills");
        // The bound is max - min + 1 so both ends can be rolled: with 5 and 10, nextInt(6) gives 0
        // to 5, so the goal is 5 to 10. This requires range[1] to be at least range[0].
        return range[0] + ctx.random().nextInt(range[1] - range[0] + 1);
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server,
                              class_1309 entity, class_1282 source) {
        // Only hostile mobs killed by a participating player count.
        if (!(entity instanceof class_1569)
            || !(source.method_5529() instanceof class_3222 killer)
            || !instance.participants().contains(killer.method_5667())) {
            return;
        }

        // Progress is read back and incremented per death event, so several kills in one tick each
        // count once.
        setProgress(instance, killer, progress(instance, killer.method_5667()) + 1);
    }
}
