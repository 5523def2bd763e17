/*
 * Registers the basic-tier mob events and one player-action event with EventRegistry when
 * register() runs. Most entries go through mob(), which builds a SpawnMobsEvent for one entity
 * type with a minimum and maximum count. Chained calls such as customize and airborne then adjust
 * the returned event. Each customize lambda receives a spawned mob m and a random source r and
 * changes that mob. The creeper pair is built directly, and the evoker fangs event places entities
 * in rings around the player.
 */
package net.telrelin.event.impl.basic;

import java.util.Set;

import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1634;
import net.minecraft.class_1669;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

final class BasicMobEvents {
    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private BasicMobEvents() {
    }

    /**
     * Returns the registered event so callers can chain customize or airborne onto it. Every event
     * built here gets localized(false).
     */
    private static SpawnMobsEvent mob(String path, class_1299<? extends class_1308> type, int min, int max) {
        return EventRegistry.register(
                new SpawnMobsEvent(path, SpawnMobsEvent.mobs(type), min, max).localized(false));
    }

    /**
     * Events are registered in the order listed, and the same entity type can back several events
     * with different customizations.
     */
    static void register() {
        mob("baby_zombies", class_1299.field_6051, 3, 6)
                .customize((m, r) -> m.method_7217(true));
        mob("drowned_ambush", class_1299.field_6123, 2, 4).customize((m, r) -> {
            // nextInt(3) == 0 gives each mob a one-in-three chance of getting the item in that
            // slot, so a group of four may have none or all four equipped.
            if (r.nextInt(3) == 0) m.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8547));
        });
        mob("husk_horde", class_1299.field_6071, 3, 5);
        mob("stray_volley", class_1299.field_6098, 2, 4);
        mob("bogged_swamp", class_1299.field_49148, 2, 4);
        mob("silverfish_swarm", class_1299.field_6125, 6, 10);
        mob("endermite_swarm", class_1299.field_6128, 4, 7);
        mob("slime_bounce", class_1299.field_6069, 2, 4);
        mob("magma_cubes", class_1299.field_6102, 2, 4);
        mob("phantom_flock", class_1299.field_6078, 2, 4).airborne(10);
        // Equal min and max give a fixed count, here always three.
        mob("angry_bees", class_1299.field_20346, 3, 3);
        mob("hostile_wolves", class_1299.field_6055, 2, 4);
        mob("polar_bear_rage", class_1299.field_6042, 1, 1);
        mob("zombie_villagers", class_1299.field_6054, 2, 4);
        mob("vex_trio", class_1299.field_6059, 3, 3).airborne(2)
                .customize((m, r) -> {
                    // The pattern match skips any spawned mob that is not a class_1634, so the
                    // value of 600 is only applied to matching mobs.
                    if (m instanceof class_1634 vex) vex.method_7181(20 * 30);
                });
        mob("spider_jockeys", class_1299.field_6079, 1, 3)
                .customize((m, r) -> SpawnUtil.rider(m, class_1299.field_6137, false));
        mob("chicken_jockeys", class_1299.field_6132, 2, 3)
                .customize((m, r) -> SpawnUtil.rider(m, class_1299.field_6051, true));
        mob("pillager_scouts", class_1299.field_6105, 2, 2);
        mob("angry_piglins", class_1299.field_6050, 3, 5);
        mob("zoglin_charge", class_1299.field_23696, 1, 1);
        mob("piglin_brutes", class_1299.field_25751, 2, 2)
                .customize((m, r) -> SpawnUtil.noZombification(m));
        mob("blaze_trio", class_1299.field_6099, 3, 3).airborne(2);
        mob("ghast_visitor", class_1299.field_6107, 1, 1).airborne(8);
        mob("shulker_turret", class_1299.field_6109, 1, 1);
        mob("breeze_gust", class_1299.field_47244, 1, 2);
        mob("cave_spider_nest", class_1299.field_6084, 5, 5);
        // The effect is built with a duration of 20 * 600 = 12000, amplifier 0 and both trailing
        // flags false.
        mob("invisible_zombies", class_1299.field_6051, 2, 4)
                .customize((m, r) -> m.method_6092(
                        new class_1293(class_1294.field_5905, 20 * 600, 0, false, false)));
        // Each of the four slots gets a new stack, replacing anything the mob already had there.
        mob("armored_zombies", class_1299.field_6051, 2, 4).customize((m, r) -> {
            m.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
            m.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
            m.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8396));
            m.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));
        });
        mob("speedy_skeletons", class_1299.field_6137, 2, 3)
                .customize((m, r) -> m.method_6092(
                        new class_1293(class_1294.field_5904, 20 * 600, 1)));
        mob("killer_bunny", class_1299.field_6140, 1, 1)
                .customize((m, r) -> KillerBunny.make(m));
        mob("witch_bats", class_1299.field_6145, 1, 1).customize((m, r) -> {
            for (int i = 0; i < 5; i++) {
                // Five extra entities are attempted per mob. A null result from method_5883 is
                // skipped, so fewer than five can appear.
                class_1308 b = class_1299.field_6108.method_5883(m.method_73183(), class_3730.field_16467);
                if (b != null) {
                    // Each extra entity is placed 1.5 above the mob, with a random rotation in [0,
                    // 360) and 0 for the second angle.
                    b.method_5808(m.method_23317(), m.method_23318() + 1.5, m.method_23321(), r.nextFloat() * 360F, 0);
                    m.method_73183().method_8649(b);
                }
            }
        });
        // Built without mob(), so localized(false) is never called and the event keeps
        // SpawnMobsEvent's default setting.
        EventRegistry.register(new SpawnMobsEvent("creeper_pair",
                SpawnMobsEvent.mobs(class_1299.field_6046), 2, 2));
        mob("skeleton_snipers", class_1299.field_6137, 2, 2).customize((m, r) -> {
            class_1799 bow = new class_1799(class_1802.field_8102);
            // The enchantment is added only when the mob's world is a class_3218. Otherwise the
            // bow is equipped without it.
            if (m.method_73183() instanceof class_3218 level)
                bow.method_7978(WorldUtil.enchantment(level.method_8503(), class_1893.field_9103), 2);
            m.method_5673(class_1304.field_6173, bow);
        });
        mob("baby_piglins", class_1299.field_22281, 3, 4).customize((m, r) -> {
            m.method_7217(true);
            SpawnUtil.noZombification(m);
        });
        // Two rings of evoker fangs around the player, the outer ring larger and delayed
        EventRegistry.register(new PlayerActionEvent("evoker_fangs", Tier.BASIC, Polarity.NEGATIVE, Set.of(),
                (p, r) -> {
            class_3218 level = PlayerUtil.level(p);
            for (int ring = 0; ring < 2; ring++) {
                // Ring 0 places 6 fangs at radius 1.5 with a delay of 10, and ring 1 places 10
                // fangs at radius 3.0 with a delay of 18.
                int count = 6 + ring * 4;
                double radius = 1.5 + ring * 1.5;
                for (int i = 0; i < count; i++) {
                    // The spacing is 2π/6 (60°) on the inner ring and 2π/10 (36°) on the outer
                    // ring. The same angle is passed to the fang as a float.
                    double angle = Math.PI * 2 * i / count;
                    level.method_8649(new class_1669(level,
                            p.method_23317() + Math.cos(angle) * radius, p.method_23318(),
                            p.method_23321() + Math.sin(angle) * radius,
                            (float) angle, 10 + ring * 8, null));
                }
            }
        }));
    }
}
