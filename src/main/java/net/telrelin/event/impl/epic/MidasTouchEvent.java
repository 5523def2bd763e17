/*
 * Registers a timed positive event whose chance for each instance is copied from its "ore_chance"
 * parameter at start and read back on every block break. onBlockBroken checks the broken state
 * against two class_3481 tags, rolls against that stored chance and passes an ORES item, picked by
 * weight, to class_2248.method_9577 at the block position. onEntityDeath does the same with one to
 * three class_1802.field_8695 items, plus a 10% extra item, for class_1308 victims killed by a
 * participating class_3222. Both paths finish with sparkle at that position, and one Random per
 * event object serves all its instances.
 */
package net.telrelin.event.impl.epic;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.server.MinecraftServer;

/**
 * EPIC / positive / timed: breaking base stone sometimes drops a random ore
 * item, and mobs killed by participants drop extra loot.
 */
public class MidasTouchEvent extends EpicEvent {

    /**
     * Pairs an item with its relative weight; weights only matter against each other, not as
     * percentages.
     */
    private record Drop(class_1792 item, int weight) {
    }

    /**
     * Weights sum to 118, so the first entry comes up 30 times in 118 rolls (about 25%) and each
     * of the last two 4 in 118 (about 3.4%).
     */
    private static final List<Drop> ORES = List.of(
            new Drop(class_1802.field_8713, 30),
            new Drop(class_1802.field_33400, 30),
            new Drop(class_1802.field_33402, 20),
            new Drop(class_1802.field_33401, 20),
            new Drop(class_1802.field_8759, 10),
            new Drop(class_1802.field_8477, 4),
            new Drop(class_1802.field_8687, 4)
    );

    private final Random random = new Random();

    public MidasTouchEvent(String path) {
        super(path, Polarity.POSITIVE, EventType.TIMED, Set.of("midas"));
        param("seconds", 300);
        // Default probability: a break passes when nextDouble() is below it, so 0.15 gives roughly
        // one hit in seven qualifying breaks.
        param("ore_chance", 0.15);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "seconds");
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // Stored in the instance data so onBlockBroken uses the value fixed at start rather than
        // the live params.
        instance.data().method_10549("ore_chance", ctx.params().getDouble("ore_chance"));
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server,
                              class_1309 victim, class_1282 source) {
        // Only class_1308 victims whose source.method_5529() is a server player go on; any other
        // kill returns early.
        if (!(victim instanceof class_1308) || !(source.method_5529() instanceof class_3222 player)) {
            return;
        }
        // Membership is checked by the killer's UUID in the instance participant set.
        if (!instance.participants().contains(player.method_5667())) {
            return;
        }
        // The cast assumes method_73183 yields a class_3218 for every victim that reaches this
        // point.
        class_3218 level = (class_3218) victim.method_73183();
        // nextInt(3) gives 0 to 2, so the stack count is 1 to 3.
        class_2248.method_9577(level, victim.method_24515(),
                new class_1799(class_1802.field_8695, 1 + random.nextInt(3)));
        // Separate 10% roll, independent of the first drop.
        if (random.nextDouble() < 0.10) {
            class_2248.method_9577(level, victim.method_24515(),
                    new class_1799(class_1802.field_8477));
        }
        sparkle(level, victim.method_24515());
    }

    @Override
    public void onBlockBroken(EventInstance instance, class_3222 player, class_2338 pos, class_2680 state) {
        // Returns unless the state carries at least one of the two tags.
        if (!state.method_26164(class_3481.field_25806) && !state.method_26164(class_3481.field_25807)) {
            return;
        }
        // Falls back to 0.15 if the key is absent; with 0.15 stored, a roll of 0.12 passes and any
        // roll of 0.15 or more returns.
        if (random.nextDouble() >= instance.data().method_68563("ore_chance", 0.15)) {
            return;
        }
        class_3218 level = PlayerUtil.level(player);
        class_2248.method_9577(level, pos, new class_1799(randomOre()));
        sparkle(level, pos);
    }

    /**
     * Subtracts each weight from a roll in [0, total) until it goes negative; e.g. roll 65:
     * 65-30=35, 35-30=5, 5-20=-15, so the third entry is returned.
     */
    private class_1792 randomOre() {
        int total = ORES.stream().mapToInt(Drop::weight).sum();
        int roll = random.nextInt(total);
        for (Drop drop : ORES) {
            roll -= drop.weight();
            if (roll < 0) {
                return drop.item();
            }
        }
        // Only reached if the roll never drops below zero, which the summed weights rule out;
        // returns the first entry's item.
        return class_1802.field_8713;
    }

    /**
     * Centres 12 particles on the block, with 0.4 spread on each axis and speed 0.05.
     */
    private static void sparkle(class_3218 level, class_2338 pos) {
        level.method_65096(class_2398.field_29642,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                12, 0.4, 0.4, 0.4, 0.05);
    }
}
