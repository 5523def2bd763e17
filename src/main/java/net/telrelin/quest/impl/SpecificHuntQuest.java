/*
 * Hunt quest for one creature type chosen at setup from a fixed list of four. The chosen index is
 * stored under "type", and type() resolves it for both the objective text and kill matching. Each
 * kill of exactly that type, credited to a participating player, adds 1 to that player's progress,
 * and the goal is 3.
 */
package net.telrelin.quest.impl;

import java.util.List;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Hunt three of a specific creature type — randomly chosen per run from a short list. */
public class SpecificHuntQuest extends QuestEvent {
    /**
     * Candidate types, indexed by the value stored under "type".
     */
    private static final List<class_1299<?>> TYPES = List.of(
            class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6046);

    public SpecificHuntQuest(String path) { super(path, Tier.RARE, 180); }

    @Override protected int rollGoal(EventContext ctx) { return 3; }

    private static class_1299<?> type(EventInstance instance) {
        // floorMod keeps any stored int inside the list, and a missing key gives index 0. For
        // example, 5 maps to 1.
        return TYPES.get(Math.floorMod(instance.data().method_68083("type", 0), TYPES.size()));
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        instance.data().method_10569("type", ctx.random().nextInt(TYPES.size()));
    }

    /**
     * The objective shows the chosen type's method_5882 string.
     */
    @Override protected String objectiveText(EventInstance instance) { return type(instance).method_5882(); }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim, class_1282 source) {
        // Needs an exact type match, and method_5529 must return a server player; kills from other
        // sources are ignored.
        if (victim.method_5864() != type(instance) || !(source.method_5529() instanceof class_3222 player)) return;
        // Kills by non-participants add nothing.
        if (!instance.participants().contains(player.method_5667())) return;
        setProgress(instance, player, progress(instance, player.method_5667()) + 1);
    }
}
