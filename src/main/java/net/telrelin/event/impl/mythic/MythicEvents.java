package net.telrelin.event.impl.mythic;

import net.telrelin.event.EventRegistry;

public final class MythicEvents {

    private MythicEvents() {
    }

    /**
     * Each id passes through TelreLin.id in the MythicEvent constructor to become the registered
     * event id.
     */
    public static void register() {
        EventRegistry.register(new DeathArenaEvent("death_arena"));
        EventRegistry.register(new MythicTempleEvent("mythic_temple"));
        EventRegistry.register(new MythicItemEvent("mythic_item"));
        EventRegistry.register(new TrialOfChaosQuest("trial_of_chaos"));
    }
}
