/*
 * Builds and registers every rare-tier quest with EventRegistry in one register() call. Most
 * quests are configured here from lambdas. InventoryGainQuest entries take a list of targets, each
 * with a label, a stack predicate and a required amount. TrackingQuest entries pair a start
 * callback that writes a snapshot into per-player data with a measure that computes progress from
 * that same data. Private helpers supply the measured values: a summed per-item statistic over
 * food items, a count of nearby owned class_1321 entities, and the current biome id.
 */
package net.telrelin.quest.impl;

import java.util.List;

import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_1321;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3489;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/** All rare-tier quest events. */
public final class RareQuests {
    /**
     * No instances: the class only holds static members.
     */
    private RareQuests() {}

    public static void register() {
        // Quests are registered in the order of these calls.
        EventRegistry.register(new HunterQuest("hunter"));

        // Each Target gives an id label, a predicate deciding which stacks count, and the required
        // amount. The oak_log entry uses method_31573 on a class_3489 constant, while the others
        // compare against a single class_1802 item with method_31574.
        EventRegistry.register(new InventoryGainQuest("collector", Tier.RARE, 180, List.of(
                new InventoryGainQuest.Target("minecraft:oak_log", s -> s.method_31573(class_3489.field_15539), 32),
                new InventoryGainQuest.Target("minecraft:coal", s -> s.method_31574(class_1802.field_8713), 16),
                new InventoryGainQuest.Target("minecraft:iron_ingot", s -> s.method_31574(class_1802.field_8620), 8),
                new InventoryGainQuest.Target("minecraft:cobblestone", s -> s.method_31574(class_1802.field_20412), 64),
                new InventoryGainQuest.Target("minecraft:wheat", s -> s.method_31574(class_1802.field_8861), 16))));
        EventRegistry.register(new NoDamageQuest("no_damage"));
        // One target under the "minecraft:cod" label whose predicate accepts any of four items; 3
        // are needed in 240 seconds.
        EventRegistry.register(new InventoryGainQuest("fishing_quest", Tier.RARE, 240, List.of(
                new InventoryGainQuest.Target("minecraft:cod", s ->
                        s.method_31574(class_1802.field_8429) || s.method_31574(class_1802.field_8209)
                        || s.method_31574(class_1802.field_8846) || s.method_31574(class_1802.field_8323), 3))));

        EventRegistry.register(new InventoryGainQuest("crafting_quest", Tier.RARE, 180, List.of(
                new InventoryGainQuest.Target("minecraft:torch", s -> s.method_31574(class_1802.field_8810), 16),
                new InventoryGainQuest.Target("minecraft:chest", s -> s.method_31574(class_1802.field_8106), 2),
                new InventoryGainQuest.Target("minecraft:bread", s -> s.method_31574(class_1802.field_8229), 5),
                new InventoryGainQuest.Target("minecraft:furnace", s -> s.method_31574(class_1802.field_8732), 1),
                new InventoryGainQuest.Target("minecraft:lantern", s -> s.method_31574(class_1802.field_16539), 4))));
        // Matched with method_31573 on a class_3489 constant instead of a single-item check, so
        // every item accepted by that check counts toward the 10.
        EventRegistry.register(new InventoryGainQuest("shearing_quest", Tier.RARE, 180, List.of(
                new InventoryGainQuest.Target("minecraft:white_wool", s ->
                        s.method_31573(class_3489.field_15544), 10))));
        // Uses isBrewedPotion as the predicate, with a goal of 1 and a 300-second limit.
        EventRegistry.register(new InventoryGainQuest("brewer", Tier.RARE, 300, List.of(
                new InventoryGainQuest.Target("minecraft:potion", RareQuests::isBrewedPotion, 1))));
        EventRegistry.register(new MiningQuest("mining_quest"));
        EventRegistry.register(new SpecificHuntQuest("specific_hunt"));

        // The start callback stores the current total as "eaten", and the measure returns the
        // increase. For example, 40 at start and 45 now gives 5, which meets the goal.
        EventRegistry.register(new TrackingQuest("glutton", 180, 5,
                (p, d) -> d.method_10569("eaten", foodEaten(p)),
                (p, d) -> foodEaten(p) - d.method_68083("eaten", 0)));
        // Counts owned entities within 48 blocks at start and subtracts that count later, so only
        // the increase counts. If one wanders off the count can drop, but TrackingQuest keeps the
        // highest value.
        EventRegistry.register(new TrackingQuest("tamer", 240, 1,
                (p, d) -> d.method_10569("pets", pets(p)),
                (p, d) -> pets(p) - d.method_68083("pets", 0)));
        // Progress is blocks climbed above the start Y. If "start_y" is missing, the fallback is
        // the current Y, which gives 0. For example, starting at 64 and standing at 84 gives 20.
        EventRegistry.register(new TrackingQuest("tower_quest", 120, 20,
                (p, d) -> d.method_10569("start_y", p.method_31478()),
                (p, d) -> p.method_31478() - d.method_68083("start_y", p.method_31478())));
        // Accumulates horizontal distance between successive measure calls, which TrackingQuest
        // makes every 20 ticks. The anchor in "x"/"z" moves to the current position after each
        // call.
        EventRegistry.register(new TrackingQuest("marathon", 120, 300,
                (p, d) -> {
                    d.method_10549("x", p.method_23317());
                    d.method_10549("z", p.method_23321());
                },
                (p, d) -> {
                    double dx = p.method_23317() - d.method_68563("x", p.method_23317());
                    double dz = p.method_23321() - d.method_68563("z", p.method_23321());
                    double step = Math.sqrt(dx * dx + dz * dz);
                    // Steps of 40 or more are not added, but the anchor is still reset. For
                    // example, a move of dx 3 and dz 4 adds 5, while a jump of 50 adds nothing.
                    if (step < 40) d.method_10549("distance", d.method_68563("distance", 0) + step);
                    d.method_10549("x", p.method_23317());
                    d.method_10549("z", p.method_23321());
                    // The running total is truncated to an int, so 299.9 still falls short of the
                    // 300 goal.
                    return (int) d.method_68563("distance", 0);
                }));
        // Stores the starting biome id; the measure returns 1 whenever the current biome differs.
        // Because TrackingQuest keeps the maximum, leaving once is enough.
        EventRegistry.register(new TrackingQuest("explorer", 180, 1,
                (p, d) -> d.method_10582("biome", biome(p)),
                (p, d) -> biome(p).equals(d.method_68564("biome", "")) ? 0 : 1));

        EventRegistry.register(new RedLightQuest("red_light"));
        EventRegistry.register(new NightSurvivalQuest("night_survival"));
        EventRegistry.register(new DeliveryQuest("delivery"));
        EventRegistry.register(new BombDefuseQuest("bomb_defuse"));
        EventRegistry.register(new RaceQuest("photo_finish"));
        EventRegistry.register(new KingOfHillQuest("king_of_hill"));
        EventRegistry.register(new EscortQuest("escort"));
        EventRegistry.register(new TriviaQuest("trivia"));
        EventRegistry.register(new MathQuizQuest("math_quiz"));
        EventRegistry.register(new ParkourQuest("parkour"));
    }

    /**
     * Accepts only three item kinds. The stack's class_9334.field_49651 component must be present
     * and must match none of the four excluded class_1847 values.
     */
    private static boolean isBrewedPotion(class_1799 stack) {
        if (!stack.method_31574(class_1802.field_8574) && !stack.method_31574(class_1802.field_8436)
                && !stack.method_31574(class_1802.field_8150)) return false;
        class_1844 contents =
                stack.method_58694(class_9334.field_49651);
        return contents != null && !contents.method_57401(class_1847.field_8991)
                && !contents.method_57401(class_1847.field_8999)
                && !contents.method_57401(class_1847.field_8967)
                && !contents.method_57401(class_1847.field_8985);
    }

    /**
     * Filled lazily on the first foodEaten call and reused after that.
     */
    private static List<class_1792> foods;
    private static int foodEaten(class_3222 player) {
        if (foods == null) {
            // Keeps every registry item whose default components contain class_9334.field_50075.
            foods = class_7923.field_41178.method_10220()
                    .filter(i -> i.method_57347().method_57832(class_9334.field_50075))
                    .toList();
        }
        int total = 0;
        for (class_1792 food : foods) {
            // Sums the player's statistic entry for each food item into one total.
            total += player.method_14248().method_15025(class_3468.field_15372.method_14956(food));
        }
        return total;
    }

    private static int pets(class_3222 player) {
        // Counts class_1321 entities within 48 blocks for which method_6171 returns true for this
        // player.
        return (int) WorldUtil.nearby(PlayerUtil.level(player), player.method_73189(), 48.0, class_1321.class).stream()
                .filter(t -> t.method_6171(player)).count();
    }

    private static String biome(class_3222 player) {
        // Returns "" when the biome has no key, which is the same as the explorer quest's default
        // for a missing "biome".
        return PlayerUtil.level(player).method_23753(player.method_24515()).method_40230()
                .map(key -> key.method_29177().toString()).orElse("");
    }
}
