/*
 * Registers the rare tier with the event registry through one static entry point, including a rare
 * lava version of the basic floor-replace event built with its own tier, polarity, block and two
 * numeric arguments. It also hands off to the rare quest registration and to separate negative and
 * positive rare-event registration classes.
 */
package net.telrelin.event.impl.rare;

import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.FloorReplaceEvent;
import net.telrelin.quest.impl.RareQuests;
import net.minecraft.class_2246;

/** Registers the rare-tier events and quests. */
public final class RareEvents {

    /**
     * Private so the class serves only as a holder for the static register method.
     */
    private RareEvents() {}

    /**
     * The calls run in the order written, with quests registered between the treasure hunt and the
     * earlier events.
     */
    public static void register() {
        EventRegistry.register(new TornadoEvent("tornado"));
        EventRegistry.register(new MeteorShowerEvent("meteor_shower"));
        EventRegistry.register(new LightningStormEvent("lightning_storm"));
        EventRegistry.register(new EarthquakeEvent("earthquake"));
        EventRegistry.register(new EliteMobEvent("elite_mob"));

        EventRegistry.register(new RandomTeleportEvent("random_teleport"));
        EventRegistry.register(new InventoryShuffleEvent("inventory_shuffle"));
        // Rare "floor is lava" variant
        EventRegistry.register(new FloorReplaceEvent("floor_is_lava",
                Tier.RARE, Polarity.NEGATIVE, class_2246.field_10092, 15, 25));

        EventRegistry.register(new SupplyDropEvent("supply_drop"));
        EventRegistry.register(new WolfPackEvent("wolf_pack"));
        EventRegistry.register(new IronGuardianEvent("iron_guardian"));
        EventRegistry.register(new FlightEvent("flight"));
        EventRegistry.register(new RepairEnchantEvent("repair_enchant"));

        RareQuests.register();

        EventRegistry.register(new TreasureHuntEvent("treasure_hunt"));

        // Further rare events come from these two classes, after everything registered above.
        RareNegativeEvents.register();
        RarePositiveEvents.register();
    }
}
