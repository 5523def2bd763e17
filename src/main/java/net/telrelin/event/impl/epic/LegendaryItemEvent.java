/*
 * An instant event that gives each living target one random legendary from ChaosItems and messages
 * them the item's name.
 */
package net.telrelin.event.impl.epic;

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

/** Gives each living target a random legendary item. */
public class LegendaryItemEvent extends EpicEvent {
   public LegendaryItemEvent(String path) {
      // No params and no tags, and being INSTANT it defines only start.
      super(path, Polarity.POSITIVE, EventType.INSTANT, Set.of());
   }

   @Override
   public void start(EventInstance instance, EventContext ctx) {
      for (class_3222 player : ctx.targets()) {
         // Dead targets get nothing.
         if (!player.method_5805()) continue;
         // Uses the context's random rather than a new generator.
         class_1799 item = ChaosItems.randomLegendary(ctx.random());
         player.method_64398(ChaosText.tr("telrelin.legendary.received", item.method_7964()).method_27692(class_124.field_1076));
         PlayerUtil.giveOrDrop(player, item);
      }
   }
}
