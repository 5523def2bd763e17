package net.telrelin.event.impl.rare;

import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.LootEvent;

/** Registers the rare positive events that have no class of their own. */
final class RarePositiveEvents {
    private RarePositiveEvents() {
    }

    static void register() {
        // Its loot table, event/rare/enchanting_kit, is also sold as a pack in the shop
        // (EconomyConfig), so the id must stay as it is.
        EventRegistry.register(new LootEvent("enchanting_kit", Tier.RARE));
    }
}
