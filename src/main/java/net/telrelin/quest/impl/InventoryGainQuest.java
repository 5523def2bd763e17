/*
 * Rewards players for gaining items that match one target. Setup picks a target at random, stores
 * its index and its count as the goal, and records each player's current matching total as a
 * baseline. Once a second, tick recounts each online participant's inventory and raises progress
 * to the gain over that baseline. Items held before the start never count, and dropping items
 * never lowers progress. Players who join later get a baseline the first time they join.
 */
package net.telrelin.quest.impl;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.QuestEvent;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The Inventory Gain Quest. Collect new items.
 */
public class InventoryGainQuest extends QuestEvent {

    /**
     * One possible objective: an item key shown as the objective, a stack predicate, and how many
     * new matching items are required.
     */
    public record Target(String displayItem, Predicate<class_1799> matches,
                         int count) {
    }

    private final List<Target> targets;

    public InventoryGainQuest(String id, Tier tier, int baseDurationSeconds,
                              List<Target> targets) {
        super(id, tier, baseDurationSeconds);
        this.targets = targets;
    }

    private Target target(EventInstance instance) {
        // A missing "target" entry reads as 0, which is the first target, and floorMod keeps any
        // stored value inside the list. For example, 7 with five targets gives index 2.
        return targets.get(Math.floorMod(instance.data().method_68083("target", 0),
            targets.size()));
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        return 0; // set per quest item in setup()
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        // The targets list must be non-empty, because nextInt(0) throws.
        int index = ctx.random().nextInt(targets.size());
        instance.data().method_10569("target", index);
        // The chosen target's count is written to "goal" here, so the rolled goal of 0 is not the
        // one used.
        instance.data().method_10569("goal", targets.get(index).count());

        for (var player : ctx.targets()) {
            baseline(instance, player);
        }
    }

    /** Snapshots what the player already holds — only NEW items count. */
    private void baseline(EventInstance instance, class_3222 player) {
        playerData(instance, player.method_5667()).method_10569("baseline",
            count(player, target(instance)));
    }

    @Override
    protected String objectiveItem(EventInstance instance) {
        return target(instance).displayItem();
    }

    public static int count(class_3222 player, Target target) {
        class_1661 inventory = player.method_31548();
        int total = 0;
        // Sums the stack sizes over every slot index the inventory reports, counting only stacks
        // the predicate accepts.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (target.matches().test(stack)) {
                total += stack.method_7947();
            }
        }
        return total;
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Runs only when the remaining ticks are a multiple of 20, which is once a second.
        if (instance.remainingTicks() % 20 != 0) {
            return;
        }

        Target target = target(instance);
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null) {
                continue;
            }

            // Gained can be negative after items are dropped. For example, a baseline of 12 and 15
            // held now gives 3. Because of the check below, progress only ever moves up.
            int gained = count(player, target)
                - playerData(instance, uuid).method_68083("baseline", 0);
            if (gained > progress(instance, uuid)) {
                setProgress(instance, player, gained);
            }
        }
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        // The baseline is taken only when absent, so a rejoining player keeps their original
        // snapshot instead of resetting it.
        if (!playerData(instance, player.method_5667()).method_10545("baseline")) {
            baseline(instance, player);
        }
        super.onPlayerJoin(instance, player);
    }
}
