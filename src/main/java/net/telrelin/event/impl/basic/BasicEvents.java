/*
 * Public entry point that registers every basic-tier event with EventRegistry. It first builds the
 * mob-spawn, status-effect, instant, loot and XP events inline, then calls the register methods of
 * four batch classes in a fixed order. The negative and positive helpers turn a name, a duration
 * range in seconds, a maximum amplifier and one or more effects into an EffectEvent with the
 * matching polarity.
 */
package net.telrelin.event.impl.basic;

import java.util.List;

import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_6880;

/**
 * Registration point for basic-tier events.
 */
public final class BasicEvents {

    private BasicEvents() {
    }

    public static void register() {
        // --- mobs ---
        EventRegistry.register(new SpawnMobsEvent("zombie_ambush",
                SpawnMobsEvent.mobs(class_1299.field_6051), 2, 5));
        // The two number arguments of SpawnMobsEvent differ per event, from 1, 2 for witches to 3,
        // 5 for the mixed horde.
        EventRegistry.register(new SpawnMobsEvent("skeleton_squad",
                SpawnMobsEvent.mobs(class_1299.field_6137), 1, 4));
        // mobs accepts several entity types, so one event can draw from a mixed pool, as here and
        // in mixed_horde.
        EventRegistry.register(new SpawnMobsEvent("spider_swarm",
                SpawnMobsEvent.mobs(class_1299.field_6079, class_1299.field_6084), 2, 5));
        EventRegistry.register(new SpawnMobsEvent("creeper_surprise",
                SpawnMobsEvent.mobs(class_1299.field_6046), 1, 3));
        EventRegistry.register(new SpawnMobsEvent("mixed_horde",
                SpawnMobsEvent.mobs(class_1299.field_6051, class_1299.field_6137, class_1299.field_6079,
                        class_1299.field_6046, class_1299.field_6145), 3, 5));
        EventRegistry.register(new SpawnMobsEvent("witch_coven",
                SpawnMobsEvent.mobs(class_1299.field_6145), 1, 2));
        EventRegistry.register(new SpawnMobsEvent("pillager_patrol",
                SpawnMobsEvent.mobs(class_1299.field_6105), 1, 4));

        // --- negative effects ---
        negative("slowness", 30, 90, 1, class_1294.field_5909);
        negative("mining_fatigue", 30, 90, 1, class_1294.field_5901);
        negative("weakness", 30, 90, 1, class_1294.field_5911);
        negative("hunger", 30, 90, 1, class_1294.field_5903);
        // The last number is the maximum amplifier handed to EffectEvent; 0 here, while slowness
        // through bad_luck above use 1.
        negative("blindness", 10, 20, 0, class_1294.field_5919);
        negative("nausea", 15, 30, 0, class_1294.field_5916);
        negative("poison", 15, 30, 0, class_1294.field_5899);
        negative("darkness", 30, 60, 0, class_1294.field_38092);
        // Levitation gets the shortest range, 4 to 8 seconds, far below the 30 to 90 most
        // negatives use.
        negative("levitation", 4, 8, 0, class_1294.field_5902);
        negative("glowing", 30, 90, 0, class_1294.field_5912);
        negative("bad_luck", 30, 90, 1, class_1294.field_5908);
        // Passing two effects builds a single event carrying both, here the same ones as slowness
        // and mining_fatigue.
        negative("sluggish", 30, 90, 0, class_1294.field_5909, class_1294.field_5901);

        // --- positive effects ---
        positive("speed", 30, 90, 1, class_1294.field_5904);
        positive("haste", 30, 90, 1, class_1294.field_5917);
        positive("strength", 30, 90, 1, class_1294.field_5910);
        positive("regeneration", 30, 60, 0, class_1294.field_5924);
        positive("resistance", 30, 90, 1, class_1294.field_5907);
        positive("jump_boost", 30, 90, 1, class_1294.field_5913);
        positive("night_vision", 60, 90, 0, class_1294.field_5925);
        positive("fire_resistance", 30, 90, 0, class_1294.field_5918);
        positive("water_breathing", 30, 90, 0, class_1294.field_5923);
        positive("absorption", 30, 90, 1, class_1294.field_5898);
        positive("good_luck", 30, 90, 1, class_1294.field_5926);
        positive("dolphins_grace", 30, 90, 0, class_1294.field_5900);
        positive("slow_falling", 30, 90, 0, class_1294.field_5906);
        // Combined events such as berserker and miner reuse effects already registered alone
        // above, under their own names.
        positive("berserker", 30, 60, 0, class_1294.field_5910, class_1294.field_5904);
        positive("miner", 30, 90, 0, class_1294.field_5917, class_1294.field_5925);

        // --- instant positives ---
        EventRegistry.register(new PlayerActionEvent("feast", Polarity.POSITIVE, player -> {
            // Both feast calls use 20; method_7580 takes an int and method_7581 a float.
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(20.0f);
        }));
        // Sets health to the method_6063 value, the same pair of calls AttributeEvent.remove uses
        // to clamp health.
        EventRegistry.register(new PlayerActionEvent("full_heal", Polarity.POSITIVE,
                player -> player.method_6033(player.method_6063())));

        // --- loot ---
        EventRegistry.register(new LootEvent("food_package", Tier.BASIC));
        EventRegistry.register(new LootEvent("ore_pouch", Tier.BASIC));
        EventRegistry.register(new LootEvent("iron_tool", Tier.BASIC));
        EventRegistry.register(new LootEvent("archer_kit", Tier.BASIC));
        EventRegistry.register(new LootEvent("builder_crate", Tier.BASIC));

        // --- instant ---
        EventRegistry.register(new XpShowerEvent("xp_shower"));

        // --- batches ---
        BasicMobEvents.register();
        // The batch classes register after everything above, in this order;
        // BasicChaosEvents.register is package-private and reached only through here.
        BasicNegativeEvents.register();
        BasicPositiveEvents.register();
        BasicChaosEvents.register();
    }

    @SafeVarargs
    private static void negative(String path, int minSeconds, int maxSeconds, int maxAmp,
            class_6880<class_1291>... effects) {
        // List.of copies the effects into an unmodifiable list; a null effect would throw
        // NullPointerException at registration time.
        EventRegistry.register(new EffectEvent(path, Polarity.NEGATIVE, List.of(effects),
                minSeconds, maxSeconds, maxAmp));
    }

    @SafeVarargs
    private static void positive(String path, int minSeconds, int maxSeconds, int maxAmp,
            class_6880<class_1291>... effects) {
        EventRegistry.register(new EffectEvent(path, Polarity.POSITIVE, List.of(effects),
                minSeconds, maxSeconds, maxAmp));
    }
}
