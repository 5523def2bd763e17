/*
 * Each ore block broken adds one to the breaking player's progress, toward a goal taken from the
 * ores parameter.
 */
package net.telrelin.quest.impl;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/**
 * The Mining Quest. Mine ores.
 */
public class MiningQuest extends QuestEvent {

    public MiningQuest(String id) {
        super(id, Tier.RARE, 180);
        param("ores", 10);
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        // The goal is clamped to at least 1, so an ores value of 0 or less still needs one ore.
        return Math.max(1, ctx.params().getInt("ores"));
    }

    @Override
    public void onBlockBroken(EventInstance instance, class_3222 player,
                              class_2338 pos, class_2680 state) {
        // Whether the broken block counts is decided entirely by WorldUtil.isOre on its state.
        if (!WorldUtil.isOre(state)) {
            return;
        }

        setProgress(instance, player, progress(instance, player.method_5667()) + 1);
    }
}
