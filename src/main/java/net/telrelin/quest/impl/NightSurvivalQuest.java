/*
 * Forces night and treats being alive at the timeout as success; a participant who dies fails.
 */
package net.telrelin.quest.impl;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The Night Survival Quest. Survive till morning.
 */
public class NightSurvivalQuest extends QuestEvent {

    public NightSurvivalQuest(String id) {
        super(id, Tier.RARE, 240);
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        // The goal of 0 is never counted toward; success comes from successOnExpire below.
        return 0; // Alive at the timeout IS the win.
    }

    @Override
    protected boolean successOnExpire() {
        return true;
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        // Night is set on the level returned by method_30002, whichever dimension the participants
        // are in.
        WorldUtil.setNight(ctx.server().method_30002());
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server,
                              class_1309 entity, class_1282 source) {
        // Deaths of non-players and of players outside the quest are ignored.
        if (entity instanceof class_3222 player
            && instance.participants().contains(player.method_5667())) {
            fail(instance, player);
        }
    }
}
