package net.telrelin.event.impl.basic;

/** Registers the basic positive events kept apart from the core set in BasicEvents. */
final class BasicPositiveEvents {

    /**
     * Holds only static registration code and is never instantiated.
     */
    private BasicPositiveEvents() {
    }

    /**
     * Nothing in the mod refers to a basic positive event beyond those BasicEvents registers
     * itself (the effects, feast, full_heal, the loot packs and xp_shower), so this batch adds
     * none. Ids that the shop, configs or saved history name must be registered here or in
     * BasicEvents, never under a second id.
     */
    static void register() {
    }
}
