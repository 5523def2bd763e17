/*
 * Registers thirteen events with EventRegistry in a fixed order, including two LootEvent entries
 * at Tier.EPIC and two quests.
 */
package net.telrelin.event.impl.epic;

import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.LootEvent;
import net.telrelin.quest.impl.GambleQuest;
import net.telrelin.quest.impl.WaveDefenseQuest;

/**
 * A static holder that cannot be instantiated.
 */
public final class EpicEvents {
   private EpicEvents() {}

   /**
    * For EpicEvent subclasses, each path string becomes the event id through TelreLin.id, so
    * renaming one changes its id. LootEvent entries get their tier passed explicitly.
    */
   public static void register() {
      EventRegistry.register(new WardenInvasionEvent("warden_invasion"));
      EventRegistry.register(new DimensionShiftEvent("dimension_shift"));
      EventRegistry.register(new BloodMoonEvent("blood_moon"));
      EventRegistry.register(new WitherAttackEvent("wither_attack"));
      EventRegistry.register(new RaidEvent("raid"));
      EventRegistry.register(new LegendaryItemEvent("legendary_item"));
      EventRegistry.register(new MidasTouchEvent("midas_touch"));
      EventRegistry.register(new LootEvent("netherite_cache", Tier.EPIC));
      EventRegistry.register(new LootEvent("sky_explorer", Tier.EPIC));
      EventRegistry.register(new SuperheroEvent("superhero"));
      // Quests are registered with only a path string.
      EventRegistry.register(new WaveDefenseQuest("wave_defense"));
      EventRegistry.register(new GambleQuest("gamble"));
      EventRegistry.register(new BossHuntEvent("boss_hunt"));
   }
}
