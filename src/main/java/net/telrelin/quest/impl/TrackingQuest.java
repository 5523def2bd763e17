/*
 * Generic rare quest driven by two callbacks over a per-player compound. begin runs the start
 * callback once per player, at setup or on join, and marks the compound "started" so a rejoin does
 * not take a new snapshot. Every 20 ticks, tick passes the same compound to the measure. A
 * player's progress is raised only when the new value exceeds the stored one.
 */
package net.telrelin.quest.impl;

import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.ToIntBiFunction;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Generic quest flavour for rare events: a start snapshot and a periodic measure function.
 * Used for "eat 5 foods", "tame 1 animal", "climb 20 blocks", "walk 300 blocks"
 * and the like. Progress is monotonically taken as the run maximum.
 */
public class TrackingQuest extends QuestEvent {
    private final int goal;
    /**
     * Writes the baseline into the player's compound; it runs once per player per instance.
     */
    private final BiConsumer<class_3222, class_2487> start;
    /**
     * Returns current progress from the player and the same compound; it may also update that
     * compound.
     */
    private final ToIntBiFunction<class_3222, class_2487> measure;

    public TrackingQuest(String path, int seconds, int goal,
                         BiConsumer<class_3222, class_2487> start,
                         ToIntBiFunction<class_3222, class_2487> measure) {
        super(path, Tier.RARE, seconds);
        this.goal = goal;
        this.start = start;
        this.measure = measure;
    }

    @Override protected int rollGoal(EventContext ctx) { return goal; }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) begin(instance, player);
    }

    private void begin(EventInstance instance, class_3222 player) {
        class_2487 data = playerData(instance, player.method_5667());
        // Takes the snapshot once; a later join finds "started" set and keeps the original
        // baseline.
        if (!data.method_68566("started", false)) {
            start.accept(player, data);
            data.method_10556("started", true);
        }
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Measures only when remainingTicks is a multiple of 20.
        if (instance.remainingTicks() % 20 != 0) return;
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            // Offline or dead players are not measured that round.
            if (player == null || !player.method_5805()) continue;
            int value = measure.applyAsInt(player, playerData(instance, uuid));
            // Keeps the highest value. For example, a measure of 12 followed by 9 leaves progress
            // at 12.
            if (value > progress(instance, uuid)) setProgress(instance, player, value);
        }
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        // Takes the snapshot for the joining player before the base class handles the join.
        begin(instance, player);
        super.onPlayerJoin(instance, player);
    }
}
