/*
 * Registers this set's rare events with EventRegistry; register runs chips, mobs, world and player
 * in that order. Some events are their own classes, others are built inline from TrackedMobEvent,
 * PlayerActionEvent or TimedPlayerEvent with lambdas. Block-changing events pass the instance data
 * to V12, BuildUtil or BlockSnapshot so their onEnd can call BlockSnapshot.restoreAll. shuffle and
 * hitsBox are package helpers; PaintballEvent uses hitsBox for its hit test.
 */
package net.telrelin.event.impl.v12;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.chaoscore.economy.Chips;
import net.telrelin.arena.ArenaManager;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.boss.ChaosBoss;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.PlayerActionEvent;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_238;
import net.minecraft.class_2397;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3730;

/** Registers the rare events of this set: chips, mobs, world and player effects. */
public final class Rare12Events {
    /**
     * Replacement pool for mob_switch; a pick equal to a mob's current type leaves that mob as it
     * is.
     */
    private static final List<class_1299<? extends class_1308>> SWITCH = List.of(
            class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6046,
            class_1299.field_6145, class_1299.field_6069, class_1299.field_6105, class_1299.field_6132,
            class_1299.field_6093, class_1299.field_6115, class_1299.field_6140, class_1299.field_6085);

    private Rare12Events() {
    }

    private static TimedPlayerEvent timed(String path, Polarity polarity, int seconds) {
        // Passes seconds for both duration arguments and returns the registered event, so callers
        // can chain onApply, onTick, onEnd and onRemove.
        return EventRegistry.register(new TimedPlayerEvent(path, Tier.RARE, polarity, seconds, seconds, Set.of()));
    }

    public static void register() {
        chips();
        mobs();
        world();
        player();
    }

    private static void chips() {
        EventRegistry.register(new TrackedMobEvent<>("chip_thief", Tier.RARE, Polarity.NEGATIVE, 120,
                () -> ChaosEntities.CHIP_THIEF, (instance, thief, player, ctx) -> {
                    // Asks for a tenth of the player's chips, at least 1: 250 chips asks for 25, 5
                    // chips asks for 1 because 5/10 is 0. The amount takeChips actually returns is
                    // what the thief holds.
                    long stolen = V12.takeChips(player, Math.max(1L, Chips.value(player) / 10L));
                    thief.setStolen(stolen);
                    // A result of zero picks the empty message instead of the stole message.
                    V12.say(player, stolen > 0 ? "telrelin.chip_thief.stole" : "telrelin.chip_thief.empty",
                            class_124.field_1061, stolen);
                    V12.sound(player, class_3417.field_15197, 1.0f, 0.6f);
                }));
        EventRegistry.register(new DoubleOrNothingQuest("double_or_nothing", Tier.RARE, false));
        EventRegistry.register(new PlayerActionEvent("payday", Tier.RARE, Polarity.POSITIVE, Set.of(),
                (player, ctx) -> V12.chips(player, 25)));
        EventRegistry.register(new TrackedMobEvent<>("golden_chicken", Tier.RARE, Polarity.POSITIVE, 120,
                () -> ChaosEntities.GOLDEN_CHICKEN, (instance, chicken, player, ctx) -> {
                }));
        EventRegistry.register(new TrackedMobEvent<>("pinata", Tier.RARE, Polarity.POSITIVE, 180,
                () -> ChaosEntities.PINATA, (instance, pinata, player, ctx) -> {
                }));
        EventRegistry.register(new PaintballEvent("paintball"));
        EventRegistry.register(new QuickFingersQuest("quick_fingers"));
        EventRegistry.register(new MetalDetectorQuest("metal_detector"));
        EventRegistry.register(new LuckyHitsEvent("lucky_hits"));
        EventRegistry.register(new LightningDanceEvent("lightning_dance"));
    }

    private static void mobs() {
        EventRegistry.register(new PlayerActionEvent("mob_switch", Tier.RARE, Polarity.MIXED, Set.of(),
                (player, ctx) -> {
                    class_3218 level = PlayerUtil.level(player);
                    // Arena levels skip the whole action, the closing sound included.
                    if (ArenaManager.isArena(level)) return;
                    // Candidates are alive class_1569 instances within 20 blocks of the player's
                    // box.
                    for (class_1308 mob : level.method_8390(class_1308.class, player.method_5829().method_1014(20.0),
                            m -> m instanceof class_1569 && m.method_5805())) {
                        // ChaosBoss instances and mobs for which method_16914, method_5765 or
                        // method_5782 is true are kept unchanged.
                        if (mob instanceof ChaosBoss || mob.method_16914() || mob.method_5765() || mob.method_5782())
                            continue;
                        class_1299<? extends class_1308> type = SWITCH.get(ctx.random().nextInt(SWITCH.size()));
                        if (type == mob.method_5864()) continue;
                        // The position is read before the mob is removed so the new mob spawns at
                        // the same block.
                        class_2338 pos = mob.method_24515();
                        level.method_65096(class_2398.field_11249, mob.method_23317(),
                                mob.method_23318() + 0.8, mob.method_23321(), 15, 0.3, 0.5, 0.3, 0.05);
                        mob.method_31472();
                        SpawnUtil.spawnHostile(level, type, pos, null,
                                class_3730.field_16467, ctx.random());
                    }
                    V12.sound(player, class_3417.field_14858, 1.0f, 1.2f);
                }));
        // four primed sheep ring the player and blow up after three seconds
        timed("exploding_sheep", Polarity.NEGATIVE, 4).onApply((i, p) -> {
            class_3218 level = PlayerUtil.level(p);
            for (int s = 0; s < 4; s++) {
                // Quarter turns: s from 0 to 3 gives angles 0, π/2, π and 3π/2, putting the sheep
                // at +x, +z, -x and -z, 3 blocks from the player.
                double a = (Math.PI / 2) * s;
                class_1308 sheep = class_1299.field_6115.method_5883(level, class_3730.field_16467);
                if (sheep == null) continue;
                sheep.method_5808(p.method_23317() + Math.cos(a) * 3, p.method_23318(),
                        p.method_23321() + Math.sin(a) * 3, 0, 0);
                // A sheep whose ring spot fails method_17892 is moved onto the player's own
                // position rather than dropped.
                if (!level.method_17892(sheep)) sheep.method_5808(p.method_23317(), p.method_23318(), p.method_23321(), 0, 0);
                sheep.method_5834(true);
                level.method_8649(sheep);
                // Tracking under "sheep" lets onTick and onEnd reach these same entities later.
                EpicEvent.track(i, "sheep", sheep);
            }
            V12.sound(p, class_3417.field_15057, 1.5f, 0.8f);
        }).onTick((i, p, age) -> {
            // Age 60 ticks is three seconds; the "boom" flag makes the blast happen once although
            // onTick keeps firing for the rest of the four-second event.
            if (age < 60 || i.data().method_68566("boom", false)) return;
            i.data().method_10556("boom", true);
            EpicEvent.forEachTracked(i, "sheep", p.method_51469().method_8503(), sheep -> {
                if (!sheep.method_5805()) return;
                // Explosion of power 2.5 half a block above each still-living sheep; sheep already
                // dead are passed over.
                sheep.method_73183().method_8437(null, sheep.method_23317(), sheep.method_23318() + 0.5,
                        sheep.method_23321(), 2.5f, class_1937.class_7867.field_40888);
                if (sheep.method_73183() instanceof class_3218 world)
                    world.method_65096(class_2398.field_11204, sheep.method_23317(), sheep.method_23318() + 0.6,
                            sheep.method_23321(), 30, 0.6, 0.4, 0.6, 0.05);
                sheep.method_31472();
            });
        }).onEnd((i, server) -> EpicEvent.forEachTracked(i, "sheep", server, class_1297::method_31472));
        EventRegistry.register(new MimicChestEvent("mimic_chest"));
        EventRegistry.register(new SniperTowerEvent("sniper_tower"));
        EventRegistry.register(new WildWestEvent("wild_west"));
    }

    private static void world() {
        timed("block_shuffle", Polarity.NEGATIVE, 60).onApply((i, p) -> {
            // The shuffle happens once, around the player's block at apply time.
            shuffle(PlayerUtil.level(p), p.method_24515(), i);
        }).onEnd((i, server) -> BlockSnapshot.restoreAll(i.data(), server));
        timed("floating_items", Polarity.NEGATIVE, 30).onTick((i, p, age) -> {
            List<class_1542> items = PlayerUtil.level(p).method_18467(class_1542.class,
                    p.method_5829().method_1014(12.0));
            for (class_1542 item : items) {
                // Adds 0.06 upward velocity to each item within 12 blocks on every tick, so items
                // keep climbing for the whole 30 seconds.
                item.method_18799(item.method_18798().method_1031(0, 0.06, 0));
            }
        });
        timed("swamp_curse", Polarity.NEGATIVE, 10).onTick((i, p, age) -> {
            class_3218 level = PlayerUtil.level(p);
            // Every 10 ticks the block under the player is swapped when V12.swappable allows,
            // recorded in the instance data for restoreAll.
            if (age % 10 == 0) {
                class_2338 below = p.method_24515().method_10074();
                if (V12.swappable(level, below))
                    V12.swap(level, below, class_2246.field_37576.method_9564(), i.data());
            }
            // At ages 25, 75, 125 and so on a block is placed at the player's feet, also recorded
            // so onEnd restores it.
            if (age % 50 == 25)
                BuildUtil.place(level, p.method_24515(), class_2246.field_10343.method_9564(), i.data());
        }).onEnd((i, server) -> BlockSnapshot.restoreAll(i.data(), server));
    }

    private static void player() {
        // 440 ticks outlasts the 20-second event; onRemove takes the effect off again.
        timed("drunk", Polarity.NEGATIVE, 20).onApply((i, p) ->
                PlayerUtil.effect(p, class_1294.field_5916, 440, 0)).onTick((i, p, age) -> {
            if (age % 10 != 0) return;
            // Every 10 ticks the player is pushed 0.35 horizontally in a random direction, with
            // field_6037 set to true alongside the push.
            double angle = p.method_59922().method_43058() * Math.PI * 2;
            p.method_18799(p.method_18798().method_1031(Math.cos(angle) * 0.35, 0, Math.sin(angle) * 0.35));
            p.field_6037 = true;
            // Sound every 60 ticks, since only ticks divisible by 10 get this far.
            if (age % 60 == 0) V12.sound(p, class_3417.field_19149, 1.0f, 0.8f);
        }).onRemove((i, p) -> p.method_6016(class_1294.field_5916));
        timed("hot_hands", Polarity.NEGATIVE, 30).onTick((i, p, age) -> {
            // Keys carry the UUID so several players' tracking can share one instance's data
            // without clashing.
            String key = "held_" + p.method_5667();
            class_1799 held = p.method_6047();
            String now = p.method_31548().method_67532() + ":" + held.method_7909(); // slot + item, not count
            // An empty hand, or a change of slot or item, restarts the timer at the current age; a
            // count change alone does not.
            if (held.method_7960() || !now.equals(i.data().method_68564(key, ""))) {
                i.data().method_10582(key, now);
                i.data().method_10569(key + "_since", age);
                return;
            }
            // When no start is stored, the fallback to age makes heldFor 0.
            int heldFor = age - i.data().method_68083(key + "_since", age);
            // E.g. an item held since age 40 warns at age 100, burns first at 140, then every 20
            // ticks: 160, 180 and on.
            if (heldFor == 60) V12.actionBar(p, "telrelin.hot_hands.warning", class_124.field_1065);
            if (heldFor >= 100 && heldFor % 20 == 0) {
                p.method_5639(2.0f);
                PlayerUtil.level(p).method_65096(class_2398.field_11240, p.method_23317(), p.method_23318() + 1,
                        p.method_23321(), 10, 0.3, 0.3, 0.3, 0.02);
            }
        });
    }

    /** Shuffle the blocks in an 11x7x11 box around the center; every changed block is snapshotted. */
    static void shuffle(class_3218 level, class_2338 center, EventInstance instance) {
        // spots and states are parallel lists; shuffling only states and writing index by index
        // moves each collected state to a random collected spot.
        List<class_2338> spots = new ArrayList<>();
        List<class_2680> states = new ArrayList<>();
        // Offsets -5..5 in x and z and -3..3 in y cover 11 by 7 by 11, 847 positions.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-5, -3, -5), center.method_10069(5, 3, 5))) {
            class_2680 state = level.method_8320(pos);
            // Positions already snapshotted in this instance are skipped, so each block is saved
            // once and restoreAll returns it to its state before the first shuffle.
            if (!V12.swappable(level, pos) || WorldUtil.isOre(state)
                    || state.method_26204() instanceof class_2346
                    || state.method_26204() instanceof class_2397
                    || BlockSnapshot.contains(instance.data(), level, pos)) continue;
            spots.add(pos.method_10062());
            states.add(state);
        }
        Collections.shuffle(states);
        for (int i = 0; i < spots.size(); i++) {
            // A spot handed an identical state is left alone, so snapshots cover only real
            // changes.
            if (states.get(i) == level.method_8320(spots.get(i))) continue;
            BlockSnapshot.save(instance.data(), level, spots.get(i));
            level.method_8652(spots.get(i), states.get(i), 2);
        }
    }

    /** Is the projectile inside the box, or does its next move cross it? */
    static boolean hitsBox(class_243 pos, class_243 motion, class_238 box) {
        // A ball already inside returns true at once; otherwise the segment from pos to pos plus
        // motion is clipped, e.g. x 0 moving +1.5 meets a box starting at x 1.
        return box.method_1006(pos) || box.method_992(pos, pos.method_1019(motion)).isPresent();
    }
}
