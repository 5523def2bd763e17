/*
 * Registers the Epic-tier events of this set with EventRegistry in one static call, building
 * several inline from generic event types and lambdas. Two inline builders carry their own logic:
 * the chip storm's per-drop callback, and the gravity well, which stores one point per player when
 * applied and each tick pulls nearby entities toward it through pull. Zone event registration is
 * delegated to ZoneEvents partway through.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;

import net.chaoscore.item.CoreItems;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.boss.ChaosBoss;
import net.telrelin.entity.mob.GoblinEntity;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.RainEvent;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Registers the Epic-tier events of this set.
 */
public final class Epic12Events {

    /**
     * Holder of static methods only; never instantiated.
     */
    private Epic12Events() {
    }

    public static void register() {
        // The chip rain: mostly dropped chips, rarely a chip creeper.
        EventRegistry.register(new RainEvent("chip_storm", Tier.EPIC, Polarity.POSITIVE, 60, 5,
                (level, pos) -> {
                    // A 3-in-100 chance per drop gives a named creeper with a 400-tick effect (20
                    // ticks × 20) instead of an item.
                    if (level.method_8409().method_43048(100) < 3) {
                        class_1308 creeper = class_1299.field_6046.method_5883(level,
                                class_3730.field_16467);
                        // If creation returns null this drop yields nothing, not a chip.
                        if (creeper == null) {
                            return;
                        }
                        creeper.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 0);
                        creeper.method_5665(ChaosText.tr("telrelin.chip_storm.creeper"));
                        creeper.method_6092(new class_1293(class_1294.field_5906, 20 * 20, 0));
                        level.method_8649(creeper);
                        return;
                    }
                    // Of the remaining drops, 1 in 10 is a CHIP_10 and the rest CHIP_1.
                    class_1799 chip = new class_1799(level.method_8409().method_43048(10) == 0
                            ? CoreItems.CHIP_10 : CoreItems.CHIP_1);
                    level.method_8649(new class_1542(level, pos.field_1352, pos.field_1351, pos.field_1350, chip));
                }));

        // The tax collector.
        EventRegistry.register(new TaxCollectorEvent("tax_collector"));

        // Stock market: put up a stake and ride a weighted payout roll.
        EventRegistry.register(new DoubleOrNothingQuest("stock_market", Tier.EPIC, true));

        // A glowing goblin to chase.
        EventRegistry.register(new TrackedMobEvent<GoblinEntity>("golden_goblin", Tier.EPIC, Polarity.POSITIVE,
                90, () -> ChaosEntities.GOBLIN, (instance, goblin, player, ctx) -> goblin.method_5834(true)));

        // Bounties and chaos boxes.
        EventRegistry.register(new BountyEvent("bounty"));
        EventRegistry.register(new ChaosBoxEvent("chaos_boxes"));

        // King For A Day.
        EventRegistry.register(new KingForADayEvent("king_for_a_day"));

        // Gladiators (two players fight in an arena, winner takes the reward).
        EventRegistry.register(new GladiatorsEvent("gladiators"));

        // Zombie Titan and Phantom King.
        EventRegistry.register(new BossMobEvent("zombie_titan", () -> ChaosEntities.ZOMBIE_TITAN, class_1299.field_6051, 3, 0));
        EventRegistry.register(new BossMobEvent("phantom_king", () -> ChaosEntities.PHANTOM_KING, class_1299.field_6078, 6, 10));

        // Sky pirates, evil clones and sky islands.
        EventRegistry.register(new SkyPiratesEvent("sky_pirates"));
        EventRegistry.register(new EvilClonesEvent("evil_clones"));
        EventRegistry.register(new SkyIslandsEvent("sky_islands"));

        // Meteor impact.
        EventRegistry.register(new MeteorImpactEvent("meteor_impact"));

        // Zone events.
        ZoneEvents.register();

        // Time Warp and Slow Motion.
        EventRegistry.register(new TickRateEvent("time_warp", 40f));
        EventRegistry.register(new TickRateEvent("slow_motion", 10f));

        // Gravity Well.
        EventRegistry.register(new TimedPlayerEvent("gravity_well", Tier.EPIC, Polarity.NEGATIVE, 30, 30, Set.of())
                .onApply((instance, player) -> {
                    // The point is 5 blocks ahead along the horizontal part of the look direction
                    // (the vertical part is zeroed before normalising) and 1 block up.
                    class_243 point = player.method_73189()
                            .method_1019(player.method_5720().method_18805(1, 0, 1).method_1029().method_1021(5))
                            .method_1031(0, 1, 0);
                    // Stored as a packed block position keyed by the player's UUID, so each target
                    // keeps its own well in the shared instance data; onTick reads it back,
                    // falling back to the player's current block when the key is absent, and pulls
                    // toward that block's centre.
                    instance.data().method_10544("well_" + player.method_5667(), class_2338.method_49638(point).method_10063());
                })
                .onTick((instance, player, age) -> pull(PlayerUtil.level(player), class_243.method_24953(
                        class_2338.method_10092(instance.data().method_68080("well_" + player.method_5667(), player.method_24515().method_10063()))), age)));
    }

    /** Gravity-well pull step: draws nearby items, mobs and players toward the point. */
    static void pull(class_3218 level, class_243 point, int age) {
        // Particles only on even ticks, while the pull runs every tick.
        if (age % 2 == 0) {
            level.method_65096(class_2398.field_23190, point.field_1352, point.field_1351, point.field_1350,
                    20, 1.5, 1.5, 1.5, 0.05);
        }
        // Searches a box reaching 10 blocks from the point on every axis.
        for (class_1297 entity : level.method_18467(class_1297.class,
                new class_238(point, point).method_1014(10))) {
            // Bosses, spectators and players for which method_68878 is true are never pulled.
            if (entity instanceof ChaosBoss || entity.method_7325()
                    || entity instanceof class_3222 p && p.method_68878()) {
                continue;
            }
            // Only item entities, mobs and players are pulled; every other entity type is skipped.
            if (!(entity instanceof class_1542) && !(entity instanceof class_1308) && !(entity instanceof class_3222)) {
                continue;
            }
            class_243 direction = point.method_1020(entity.method_73189());
            double distance = direction.method_1033();
            // Entities within 0.8 blocks are left alone so they settle at the point rather than
            // overshoot it, which also avoids normalising a near-zero vector.
            if (distance < 0.8) {
                continue;
            }
            // Adds 0.07 of velocity toward the point per tick on top of existing motion, so the
            // pull builds up over the well's duration.
            entity.method_18799(entity.method_18798().method_1019(direction.method_1029().method_1021(0.07)));
            entity.field_6037 = true;
            entity.method_38785();
        }
    }
}
