/*
 * Passes a participant who reaches the timeout untouched; the first reported damage fails them.
 */
package net.telrelin.quest.impl;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.minecraft.class_1282;
import net.minecraft.class_3222;

/**
 * The No Damage Quest. Get through without taking damage.
 */
public class NoDamageQuest extends QuestEvent {

    public NoDamageQuest(String id) {
        super(id, Tier.RARE, 60);
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        return 0;
    }

    @Override
    protected boolean successOnExpire() {
        return true;
    }

    @Override
    public void onPlayerDamaged(EventInstance instance, class_3222 player,
                                class_1282 source, float amount) {
        // Neither the source nor the amount is checked, so any damage event fails the player.
        fail(instance, player);
    }
}
