/*
 * Epic quest built with 60 and a goal of 1: each broken block carrying the class_3481.field_29193
 * tag adds one to the breaker's progress through setProgress. reward gives a class_1293 effect
 * built with 2400 and amplifier 0. punish, for a player in a class_3218, deals capped damage from
 * method_48831 and emits particles at the player. QuestEvent decides when reward or punish is
 * called.
 */
package net.telrelin.event.impl.extra;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

/**
 * Mine a coal ore in time for a status effect; failing deals up to 8 damage
 * without dropping the player below 2 health.
 */
public class CoalAddictionQuest extends QuestEvent {

    public CoalAddictionQuest(String path) {
        super(path, Tier.EPIC, 60);
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        return 1; // any coal ore
    }

    @Override
    protected String objectiveItem(EventInstance instance) {
        return "minecraft:coal_ore";
    }

    @Override
    public void onBlockBroken(EventInstance instance, class_3222 player,
                              class_2338 pos, class_2680 state) {
        if (state.method_26164(class_3481.field_29193)) {
            // Adds one to the progress stored under this player's UUID.
            setProgress(instance, player, progress(instance, player.method_5667()) + 1);
        }
    }

    @Override
    protected void reward(EventInstance instance, class_3222 player) {
        player.method_6092(new class_1293(class_1294.field_5924, 2400, 0));
    }

    @Override
    protected void punish(EventInstance instance, class_3222 player) {
        if (player.method_51469() instanceof class_3218 level) {
            // Damage is health minus 2, capped at 8: at 20 health it is 8, at 6 it is 4, and at 2
            // or below it is not positive, so none is dealt.
            float damage = Math.min(8.0F, player.method_6032() - 2.0F);
            if (damage > 0) {
                player.method_64397(level, level.method_48963().method_48831(), damage);
            }
            // Particles are emitted even when no damage was dealt.
            level.method_65096(class_2398.field_11209, player.method_23317(),
                    player.method_23318() + 1, player.method_23321(), 8, 0.3, 0.4, 0.3, 0.1);
        }
    }
}
