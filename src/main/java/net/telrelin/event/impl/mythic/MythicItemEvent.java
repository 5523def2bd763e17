/*
 * Gives each living target one random mythic item. It shows the item's name as a title, broadcasts
 * the gift to every player, and then hands the item over or drops it.
 */
package net.telrelin.event.impl.mythic;

import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.item.ChaosItems;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** Instant mythic reward: each living target receives one random mythic item. */
public class MythicItemEvent extends MythicEvent {

    public MythicItemEvent(String id) {
        // INSTANT with no tags. All the work happens in start.
        super(id, Polarity.POSITIVE, EventType.INSTANT, Set.of());
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            // Dead targets get nothing and no title.
            if (!player.method_5805()) {
                continue;
            }
            class_1799 item = ChaosItems.randomMythic(ctx.random());
            // The name is copied before styling, so the item's own name component is left
            // unchanged.
            DeathArenaEvent.title(player, item.method_7964().method_27661().method_27692(class_124.field_1065),
                    ChaosText.tr("telrelin.mythic_item.subtitle"));
            ctx.server().method_3760().method_43514(
                    ChaosText.tr("telrelin.mythic_item.received", player.method_5476(), item.method_7964())
                            .method_27692(class_124.field_1065), false);
            // The item is handed over last, after both messages have been built from its name.
            PlayerUtil.giveOrDrop(player, item);
        }
    }
}
