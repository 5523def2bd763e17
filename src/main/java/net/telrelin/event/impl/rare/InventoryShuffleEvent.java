/*
 * Shuffles the 36 main inventory slots of each living target once. The slot contents are read into
 * a list, shuffled with the context's random source, written back in the new order, and then the
 * inventory's method_5431 is called.
 */
package net.telrelin.event.impl.rare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Randomly shuffles the 36 main inventory slots of every living target.
 * One-shot.
 */
public class InventoryShuffleEvent extends RareEvent {

    private static final int MAIN_SLOTS = 36; // hotbar + inventory, no armor

    public InventoryShuffleEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.INSTANT, Set.of());
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805()) {
                continue;
            }
            class_1661 inventory = player.method_31548();
            List<class_1799> stacks = new ArrayList<>();
            for (int i = 0; i < MAIN_SLOTS; i++) {
                stacks.add(inventory.method_5438(i));
            }
            // Empty stacks are shuffled along with the rest, so items can land in any of the 36
            // slots, including hotbar slots that were empty.
            Collections.shuffle(stacks, ctx.random());
            for (int i = 0; i < MAIN_SLOTS; i++) {
                inventory.method_5447(i, stacks.get(i));
            }
            // Called once per player, after every slot has been written.
            inventory.method_5431();
        }
    }
}
