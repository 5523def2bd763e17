/*
 * Registers the basic-tier negative events and the mixed-polarity pranks with EventRegistry. The
 * effect helper wraps lists of status effects in an EffectEvent, and the action helper wraps a
 * one-shot per-player lambda in a PlayerActionEvent. The remaining events build FloorReplaceEvent,
 * TimedPlayerEvent, GlobalActionEvent or AttributeEvent objects directly. Timed events keep
 * per-instance state in inst.data(), such as saved blocks, a saved helmet or spawned entity UUIDs.
 * Their end or remove hooks read that state back to undo what their apply hook did. register is
 * the entry point and runs effects, player and pranks in that order.
 */
package net.telrelin.event.impl.basic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2668;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

/** Registers the basic negative events and the mixed prank events. */
final class BasicNegativeEvents {

    /**
     * Only static registration code lives here, so the private constructor keeps the class from
     * being instantiated.
     */
    private BasicNegativeEvents() {
    }

    /**
     * Marker string set on the pumpkin with PlayerUtil.mark and checked with isMarked and
     * removeMarked, so the restore step can tell the event's own pumpkin from a head item the
     * player put on later.
     */
    private static final String PUMPKIN = "telrelin_pumpkin_head";

    /**
     * Always registers at BASIC tier with NEGATIVE polarity. EffectEvent rolls the seconds and
     * amplifier ranges inclusively at both ends. When several effects are listed, all of them
     * share one rolled duration and one amplifier.
     */
    @SafeVarargs
    private static void effect(String path, int minSeconds, int maxSeconds, int minAmp, int maxAmp,
                               class_6880<class_1291>... effects) {
        EventRegistry.register(new EffectEvent(path, Tier.BASIC, Polarity.NEGATIVE, List.of(effects),
                minSeconds, maxSeconds, minAmp, maxAmp));
    }

    /**
     * Registers a BASIC-tier one-shot player event with an empty set of strings, where other
     * events in this file pass strings such as "teleport" or "sound".
     */
    private static void action(String path, Polarity polarity, BiConsumer<class_3222, EventContext> action) {
        EventRegistry.register(new PlayerActionEvent(path, Tier.BASIC, polarity, Set.of(), action));
    }

    /**
     * Runs the three registration groups in turn and is the only non-private member of the class.
     */
    static void register() {
        effects();
        player();
        pranks();
    }

    // ---- effects and instants -------------------------------------------------------------

    private static void effects() {
        // After the name come min seconds, max seconds, min amplifier and max amplifier. Amplifier
        // 0 is the first level, so sticky_feet with 3,3 is always level four.
        effect("wither_touch", 8, 12, 0, 0, class_1294.field_5920);
        effect("sticky_feet", 8, 12, 3, 3, class_1294.field_5909);
        // Both effects in this call get the same duration and amplifier, because EffectEvent
        // applies the one stored amplifier and the remaining ticks to every listed effect.
        effect("confusion", 8, 12, 0, 0, class_1294.field_5916, class_1294.field_5919);
        // With an amplifier range of 0..1, EffectEvent calls nextInt(2), so each run picks level
        // one or level two with even odds.
        effect("frail", 30, 60, 0, 1, class_1294.field_5911, class_1294.field_5901);
        effect("starving", 15, 25, 2, 2, class_1294.field_5903);
        effect("infested", 60, 90, 0, 0, class_1294.field_50121);
        effect("oozing", 60, 90, 0, 0, class_1294.field_50120);
        effect("weaving", 60, 90, 0, 0, class_1294.field_50119);
        effect("wind_charged", 60, 90, 0, 0, class_1294.field_50118);
        // The longest range here: 300 to 600 seconds becomes 6000 to 12000 ticks before
        // Balance.negativeDuration adjusts it.
        effect("bad_omen", 300, 600, 0, 0, class_1294.field_16595);
        effect("hunted", 30, 60, 0, 0, class_1294.field_5912, class_1294.field_38092);
        effect("long_poison", 40, 50, 0, 0, class_1294.field_5899);
        effect("heavy_armor", 30, 60, 0, 1, class_1294.field_5909, class_1294.field_5911);

        // The damage is capped at 4 and at one below the value read by method_6032. With a reading
        // of 3 it deals 2, and at a reading of 1 or less the positive check skips the hit
        // entirely.
        action("papercut", Polarity.NEGATIVE, (p, ctx) -> {
            float damage = Math.min(4.0F, p.method_6032() - 1.0F);
            if (damage > 0.0F) {
                p.method_64397(PlayerUtil.level(p), p.method_48923().method_48831(), damage);
            }
        });
    }

    // ---- items and player state ------------------------------------------------------------

    private static void player() {
        // Drops a copy of the held stack with true as the second argument, then sets that hand to
        // the empty stack. An empty hand does nothing.
        action("butterfingers", Polarity.NEGATIVE, (p, ctx) -> {
            class_1799 dropped = p.method_6047();
            if (!dropped.method_7960()) {
                p.method_7328(dropped.method_7972(), true);
                p.method_6122(class_1268.field_5808, class_1799.field_8037);
            }
        });
        // Slots 0 to 8 are shuffled because the upper bound of shuffle is exclusive; these are the
        // hotbar slots of the player inventory.
        action("hotbar_shuffle", Polarity.NEGATIVE,
                (p, ctx) -> shuffle(p.method_31548(), 0, 9, ctx.random()));
        // The main-hand stack is copied before anything is written, because the next line
        // overwrites it with the offhand copy.
        action("swap_hands", Polarity.NEGATIVE, (p, ctx) -> {
            class_1799 main = p.method_6047().method_7972();
            p.method_6122(class_1268.field_5808, p.method_6079().method_7972());
            p.method_6122(class_1268.field_5810, main);
        });
        // Walks four equipment slots. Each non-empty piece is cleared from its slot first and a
        // copy is then passed to PlayerUtil.giveOrDrop. Empty slots are skipped.
        action("armor_off", Polarity.NEGATIVE, (p, ctx) -> {
            for (class_1304 slot : List.of(class_1304.field_6169, class_1304.field_6174,
                    class_1304.field_6172, class_1304.field_6166)) {
                class_1799 worn = p.method_6118(slot);
                if (!worn.method_7960()) {
                    p.method_5673(slot, class_1799.field_8037);
                    PlayerUtil.giveOrDrop(p, worn.method_7972());
                }
            }
        });
        // Passes an amount from -1 to -3: nextInt(3) gives 0..2, one is added and the result is
        // negated.
        action("xp_drain", Polarity.NEGATIVE, (p, ctx) -> p.method_7316(-(1 + ctx.random().nextInt(3))));
        // Subtracts 6 from the value read by method_7586 and clamps at 0, so a reading of 4
        // becomes 0 rather than -2.
        action("hunger_drain", Polarity.NEGATIVE,
                (p, ctx) -> p.method_7344().method_7580(Math.max(0, p.method_7344().method_7586() - 6)));
        action("on_fire", Polarity.NEGATIVE, (p, ctx) -> p.method_5639(4.0F));
        // Adds 160 to the current value instead of setting it, so repeated triggers stack.
        action("frostbite", Polarity.NEGATIVE, (p, ctx) -> p.method_32317(p.method_32315() + 160));
        action("knockup", Polarity.NEGATIVE, (p, ctx) -> {
            // The vertical component is fixed at 1.2, and each sideways component is a Gaussian
            // sample scaled by 0.2, so the push is mostly straight up.
            p.method_18800(ctx.random().nextGaussian() * 0.2, 1.2, ctx.random().nextGaussian() * 0.2);
            p.field_6037 = true;
        });
        // Teleports the player to its own position with the same pitch and adds 90 + nextInt(180)
        // to the yaw. The turn is therefore 90 to 269 degrees and always at least a quarter turn.
        action("spin", Polarity.NEGATIVE, (p, ctx) -> p.method_48105(PlayerUtil.level(p),
                p.method_23317(), p.method_23318(), p.method_23321(), Set.of(),
                p.method_36454() + 90.0F + ctx.random().nextInt(180), p.method_36455(), false));

        // --- slippery floors -----------------------------------------------------------------
        EventRegistry.register(new FloorReplaceEvent("slippery_floor", Tier.BASIC, Polarity.NEGATIVE,
                class_2246.field_10225, 15, 25));

        // --- cobweb trap: webs at feet and head, restored when it ends ---------------------------
        EventRegistry.register(new TimedPlayerEvent("cobweb_trap", Tier.BASIC, Polarity.NEGATIVE, 12, 18, Set.of())
                .onApply((inst, p) -> {
                    // Targets the player's block position and the one above it. Only positions
                    // whose state passes method_26215 are saved into inst.data() and replaced, so
                    // restoreAll in onEnd puts back only blocks this event changed.
                    class_3218 world = PlayerUtil.level(p);
                    for (class_2338 pos : List.of(p.method_24515(), p.method_24515().method_10084())) {
                        if (world.method_8320(pos).method_26215()) {
                            BlockSnapshot.save(inst.data(), world, pos);
                            world.method_8501(pos, class_2246.field_10343.method_9564());
                        }
                    }
                })
                .onEnd((inst, server) -> BlockSnapshot.restoreAll(inst.data(), server)));

        // --- gravel drop ---------------------------------------------------------------------
        action("gravel_drop", Polarity.NEGATIVE, (p, ctx) -> {
            class_3218 world = PlayerUtil.level(p);
            // Checks positions 3, 4 and 5 above the player's block one by one. A blocked position
            // 4 still lets positions 3 and 5 spawn a falling block.
            for (int i = 0; i < 3; i++) {
                class_2338 pos = p.method_24515().method_10086(3 + i);
                if (world.method_8320(pos).method_26215()) {
                    class_1540.method_40005(world, pos, class_2246.field_10255.method_9564());
                }
            }
        });

        // --- lights out: breaks nearby light sources ------------------------------------------
        action("lights_out", Polarity.NEGATIVE, (p, ctx) -> {
            class_3218 world = PlayerUtil.level(p);
            // Visits blocks around the player with arguments 12 and 6. Each block whose type is in
            // LIGHTS is broken with true as the second argument, and the visitor returns false for
            // every block.
            WorldUtil.forEachBlock(world, p.method_24515(), 12, 6, (pos, state) -> {
                if (LIGHTS.contains(state.method_26204())) {
                    world.method_22352(pos, true);
                }
                return false;
            });
        });

        // --- wear and tear -------------------------------------------------------------------
        action("wear_and_tear", Polarity.NEGATIVE, (p, ctx) -> {
            // Only stacks passing method_7963 are touched. A fifth of the maximum is added to the
            // current damage, but the result is capped at max - 1 so the item is not destroyed.
            // For example, with a maximum of 250 and 240 damage, 240 + 50 is capped to 249.
            class_1799 tool = p.method_6047();
            if (tool.method_7963()) {
                tool.method_7974(Math.min(tool.method_7936() - 1,
                        tool.method_7919() + tool.method_7936() / 5));
            }
        });

        // --- short hop: random nearby teleport -------------------------------------------------
        action("short_hop", Polarity.NEGATIVE, (p, ctx) -> LocationUtil
                .randomSurface(PlayerUtil.level(p), p.method_24515(), 10, 30, ctx.random())
                .ifPresent(pos -> p.method_48105(PlayerUtil.level(p),
                        pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                        Set.of(), p.method_36454(), p.method_36455(), true)));

        // --- position swap -------------------------------------------------------------------
        EventRegistry.register(new GlobalActionEvent("position_swap", Tier.BASIC, Polarity.NEGATIVE,
                Set.of("teleport"), ctx -> {
            // Only living targets (method_5805) count. The result is copied into an ArrayList
            // because Stream.toList() is unmodifiable and Collections.shuffle must write to the
            // list.
            List<class_3222> crew = new ArrayList<>(ctx.targets().stream().filter(class_1309::method_5805).toList());
            // With fewer than two living targets nothing is teleported, which matches the requires
            // guard below.
            if (crew.size() < 2) {
                return;
            }
            // After the shuffle only the first two entries are swapped, so with three or more
            // players one random pair moves.
            Collections.shuffle(crew, ctx.random());
            class_3222 a = crew.get(0);
            class_3222 b = crew.get(1);
            // a's level and position are captured before a teleports. Afterwards a would report
            // b's location, and b would be sent back to its own spot.
            class_3218 levelA = PlayerUtil.level(a);
            class_243 aPos = a.method_73189();
            a.method_48105(PlayerUtil.level(b), b.method_23317(), b.method_23318(),
                    b.method_23321(), Set.of(), a.method_36454(), a.method_36455(), true);
            b.method_48105(levelA, aPos.field_1352, aPos.field_1351,
                    aPos.field_1350, Set.of(), b.method_36454(), b.method_36455(), true);
        }).requires(ctx -> ctx.targets().stream().filter(class_1309::method_5805).count() >= 2));

        // --- night falls / storm starts ----------------------------------------------------------
        EventRegistry.register(new GlobalActionEvent("night_falls", Tier.BASIC, Polarity.NEGATIVE,
                Set.of("time"), ctx -> {
            // Reads the overworld time modulo 24000, the length of one day. Values 0 to 11999
            // switch to night and anything later switches to morning; for example, 30000 gives
            // 6000 and becomes night.
            class_3218 world = ctx.server().method_30002();
            long day = world.method_8532() % 24000L;
            if (day < 12000L) {
                WorldUtil.setNight(world);
            } else {
                WorldUtil.setMorning(world);
            }
        }));
        // Like night_falls, this acts on the overworld obtained from method_30002.
        EventRegistry.register(new GlobalActionEvent("storm_starts", Tier.BASIC, Polarity.NEGATIVE,
                Set.of("weather"), ctx -> ctx.server().method_30002().method_27910(0, 6000, true, true)));

        // --- clumsy miner: breaking a block may drop the held item -------------------------------
        EventRegistry.register(new TimedPlayerEvent("clumsy_miner", Tier.BASIC, Polarity.NEGATIVE, 60, 60, Set.of())
                .onBreak((inst, p, pos, state) -> {
                    // Uses the player's own random rather than ctx.random(). A float below 0.15
                    // goes through, so about 15 in 100 broken blocks drop the held stack, and an
                    // empty hand is skipped.
                    if (p.method_59922().method_43057() >= 0.15F || p.method_6047().method_7960()) {
                        return;
                    }
                    p.method_7328(p.method_6047().method_7972(), true);
                    p.method_6122(class_1268.field_5808, class_1799.field_8037);
                }));

        // --- pumpkin head: an enchanted pumpkin replaces the helmet until the event ends ----------
        EventRegistry.register(new TimedPlayerEvent("pumpkin_head", Tier.BASIC, Polarity.NEGATIVE, 30, 30, Set.of("head"))
                .onApply((inst, p) -> {
                    // The head item is saved under a key that includes the player's UUID, so one
                    // instance with several participants keeps each helmet apart. The save happens
                    // whether or not the slot is empty.
                    class_1799 worn = p.method_6118(class_1304.field_6169);
                    inst.data().method_10566("helmet_" + p.method_5667(),
                            PlayerUtil.saveStack(p.method_51469().method_8503(), worn));
                    // The pumpkin gets the PUMPKIN mark and an enchantment at level 1 before it
                    // overwrites the head slot directly.
                    class_1799 pumpkin = PlayerUtil.mark(new class_1799(class_1802.field_17519), PUMPKIN);
                    pumpkin.method_7978(WorldUtil.enchantment(p.method_51469().method_8503(), class_1893.field_9113), 1);
                    p.method_5673(class_1304.field_6169, pumpkin);
                })
                .onRemove((inst, p) -> {
                    // Returns early when nothing is saved for this player. This happens on a
                    // second removal, because the key is deleted below.
                    String key = "helmet_" + p.method_5667();
                    if (!inst.data().method_10545(key)) {
                        return;
                    }
                    class_1799 original = PlayerUtil.loadStack(p.method_51469().method_8503(),
                            inst.data().method_10580(key));
                    // The key is deleted before the helmet goes back, so any later call for the
                    // same player exits at the check above.
                    inst.data().method_10551(key);
                    PlayerUtil.removeMarked(p, PUMPKIN);
                    // After marked pumpkins are stripped, the original goes on the head only if
                    // the slot now holds the marked pumpkin or nothing. If the player is wearing
                    // something else, the original goes to giveOrDrop instead of overwriting that
                    // item.
                    if (PlayerUtil.isMarked(p.method_6118(class_1304.field_6169), PUMPKIN)
                            || p.method_6118(class_1304.field_6169).method_7960()) {
                        p.method_5673(class_1304.field_6169, original);
                    } else {
                        PlayerUtil.giveOrDrop(p, original);
                    }
                }));

        // --- sinking feeling: removes up to three blocks beneath the player ----------------------
        action("sinking_feeling", Polarity.NEGATIVE, (p, ctx) -> {
            class_3218 world = PlayerUtil.level(p);
            // Removes blocks 1, 2 and 3 below the player in order. It stops at the first block
            // that has negative hardness, has a block entity or holds fluid, so blocks under such
            // a stop are never touched.
            for (int depth = 1; depth <= 3; depth++) {
                class_2338 pos = p.method_24515().method_10087(depth);
                class_2680 state = world.method_8320(pos);
                if (state.method_26214(world, pos) < 0.0F || world.method_8321(pos) != null
                        || !state.method_26227().method_15769()) {
                    break;
                }
                world.method_8650(pos, false);
            }
        });

        // Takes no Tier argument, unlike the other constructors here. It passes multipliers of 1.0
        // and -0.3 for two attributes over 15 to 25 seconds, tagged "gravity".
        EventRegistry.register(new AttributeEvent("anchor", Polarity.NEGATIVE, 15, 25,
                Set.of("gravity"),
                AttributeEvent.multiply(class_5134.field_49078, 1.0),
                AttributeEvent.multiply(class_5134.field_23719, -0.3)));

        // --- item scatter: up to three inventory stacks are dropped --------------------------------
        action("item_scatter", Polarity.NEGATIVE, (p, ctx) -> {
            class_1661 inv = p.method_31548();
            List<Integer> filled = new ArrayList<>();
            // Collects the filled indices among 0 to 35, shuffles them and drops the first three.
            // Fewer are dropped when fewer slots are filled, and none on an empty inventory,
            // because subList(0, 0) is empty.
            for (int i = 0; i < 36; i++) {
                if (!inv.method_5438(i).method_7960()) {
                    filled.add(i);
                }
            }
            Collections.shuffle(filled, ctx.random());
            for (int slot : filled.subList(0, Math.min(3, filled.size()))) {
                // The stack is copied for the drop before its slot is set to the empty stack.
                p.method_7328(inv.method_5438(slot).method_7972(), true);
                inv.method_5447(slot, class_1799.field_8037);
            }
        });

        // --- tool swap: the held item trades places with a random backpack item --------------------
        action("tool_swap", Polarity.NEGATIVE, (p, ctx) -> {
            class_1661 inv = p.method_31548();
            int held = inv.method_67532();
            // The target slot is 9 + nextInt(27), which covers 9 to 35 and never the hotbar. Both
            // stacks are copied before either write, and an empty target just moves the held item
            // into that slot.
            int slot = 9 + ctx.random().nextInt(27);
            class_1799 tool = inv.method_5438(held).method_7972();
            inv.method_5447(held, inv.method_5438(slot).method_7972());
            inv.method_5447(slot, tool);
        });
    }

    /**
     * Block types broken by lights_out. Membership is tested on state.method_26204(), so every
     * state of a listed block matches.
     */
    private static final Set<class_2248> LIGHTS = Set.of(class_2246.field_10336,
            class_2246.field_10099, class_2246.field_22092, class_2246.field_22093,
            class_2246.field_16541, class_2246.field_22110, class_2246.field_10523,
            class_2246.field_10301);

    // ---- scares ---------------------------------------------------------------------------

    private static void pranks() {
        // --- fake creeper hiss -----------------------------------------------------------------
        action("fake_creeper", Polarity.MIXED, (p, ctx) -> WorldUtil.playSoundTo(p,
                class_3417.field_15057, WorldUtil.behind(p, 1.5), 1.0F, 0.5F));

        // --- ghost whispers ---------------------------------------------------------------------
        EventRegistry.register(new TimedPlayerEvent("ghost_whispers", Tier.BASIC, Polarity.MIXED, 20, 20, Set.of("sound"))
                .onTick((inst, p, age) -> {
                    // Only ages divisible by 50 play a sound. The offset has Gaussian x and z
                    // parts scaled by 4 and no vertical part, and the pitch ranges from 0.8 up to
                    // 1.2 using the player's random.
                    if (age % 50 != 0) {
                        return;
                    }
                    class_243 offset = new class_243(p.method_59922().method_43059() * 4.0, 0.0,
                            p.method_59922().method_43059() * 4.0);
                    WorldUtil.playSoundTo(p, class_3417.field_14564, offset, 1.0F, 0.8F + p.method_59922().method_43057() * 0.4F);
                }));

        // --- fake explosion -----------------------------------------------------------------------
        action("fake_explosion", Polarity.MIXED, (p, ctx) -> {
            // The same offset drives the sound and, once added to the player's position, the
            // single particle, so both seem to come from one spot 4 behind the player.
            class_243 offset = WorldUtil.behind(p, 4.0);
            WorldUtil.playSoundTo(p, class_3417.field_15152, offset, 1.0F, 1.0F);
            class_243 origin = p.method_73189().method_1019(offset);
            PlayerUtil.level(p).method_65096(class_2398.field_11221,
                    origin.field_1352, origin.field_1351, origin.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        });

        // --- fake death message ----------------------------------------------------------------------
        action("fake_death", Polarity.MIXED, (p, ctx) -> ctx.server().method_3760().method_43514(
                class_2561.method_43469("death.fell.accident.generic", p.method_5476()), false));

        // --- fake diamond: an item disguised as a diamond ----------------------------------------------
        action("fake_diamond", Polarity.MIXED, (p, ctx) -> {
            // Builds a stack of a different item and sets two components on it: the identifier
            // made from "diamond" and the translatable diamond name. The item itself is unchanged.
            class_1799 fakeDiamond = new class_1799(class_1802.field_8831);
            fakeDiamond.method_57379(class_9334.field_54199, class_2960.method_60656("diamond"));
            fakeDiamond.method_57379(class_9334.field_50239,
                    class_2561.method_43471("item.minecraft.diamond"));
            PlayerUtil.giveOrDrop(p, fakeDiamond);
        });

        // --- fake TNT: primed TNT appears behind the player and fizzles out when the event ends ---------
        EventRegistry.register(new TimedPlayerEvent("fake_tnt", Tier.BASIC, Polarity.MIXED, 3, 3, Set.of())
                .onApply((inst, p) -> {
                    // Spawns the entity two blocks behind the player with fuse value 200 and a
                    // null owner.
                    class_3218 world = PlayerUtil.level(p);
                    class_243 pos = p.method_73189().method_1019(WorldUtil.behind(p, 2.0));
                    class_1541 tnt = new class_1541(world, pos.field_1352, pos.field_1351, pos.field_1350, null);
                    tnt.method_6967(200);
                    world.method_8649(tnt);
                    // The "tnt" list is read, extended with this entity's UUID and written back
                    // under the same key. With several participants, every UUID collects in one
                    // list that onEnd walks.
                    class_2499 ids = inst.data().method_68569("tnt");
                    ids.add(class_2519.method_23256(tnt.method_5667().toString()));
                    inst.data().method_10566("tnt", ids);
                })
                .onEnd((inst, server) -> {
                    // Only UUIDs are stored, not worlds, so every world from method_3738 is
                    // searched for each one. Entities that are found get 15 particles half a block
                    // up and are then removed; UUIDs with no entity are skipped.
                    class_2499 ids = inst.data().method_68569("tnt");
                    for (int i = 0; i < ids.size(); i++) {
                        UUID id = UUID.fromString(ids.method_68577(i, ""));
                        for (class_3218 world : server.method_3738()) {
                            class_1297 tnt = world.method_66347(id);
                            if (tnt != null) {
                                world.method_65096(class_2398.field_11203,
                                        tnt.method_23317(), tnt.method_23318() + 0.5, tnt.method_23321(),
                                        15, 0.3, 0.3, 0.3, 0.02);
                                tnt.method_31472();
                            }
                        }
                    }
                }));

        // --- jumpscare --------------------------------------------------------------------------------
        action("jumpscare", Polarity.MIXED, (p, ctx) -> {
            // Sends a packet built from class_2668.field_25655 and 1.0 straight to the player's
            // connection, then plays a sound at zero offset.
            p.field_13987.method_14364(new class_2668(class_2668.field_25655, 1.0F));
            WorldUtil.playSoundTo(p, class_3417.field_15203, class_243.field_1353, 1.0F, 1.0F);
        });

        // --- rickroll: an unmistakable jingle -----------------------------------------------------------
        EventRegistry.register(new TimedPlayerEvent("rickroll", Tier.BASIC, Polarity.MIXED, 8, 8, Set.of("sound"))
                .onTick((inst, p, age) -> {
                    // A note plays on every fourth age value, and the melody runs twice. age / 4
                    // indexes MELODY modulo its 14 entries, and playing stops once age / 4 reaches
                    // 28. For example, age 60 gives step 15, which wraps to index 1 with pitch
                    // 1.19.
                    if (age % 4 == 0 && age / 4 < MELODY.length * 2) {
                        WorldUtil.playSoundTo(p, class_3417.field_15114, class_243.field_1353,
                                1.0F, MELODY[(age / 4) % MELODY.length]);
                    }
                }));
    }

    /**
     * Pitch values passed to playSoundTo in order. Rickroll's bound of MELODY.length * 2 adjusts
     * if entries are added or removed.
     */
    private static final float[] MELODY = {1.06F, 1.19F, 1.41F, 1.19F, 1.78F, 1.78F, 1.59F,
            1.06F, 1.19F, 1.41F, 1.19F, 1.59F, 1.59F, 1.41F};

    /**
     * Copies the stacks in slots from (inclusive) to to (exclusive), shuffles the copies with the
     * given random and writes them back in order. The same stacks remain and only their positions
     * change.
     */
    private static void shuffle(class_1661 inv, int from, int to, Random random) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = from; i < to; i++) {
            stacks.add(inv.method_5438(i).method_7972());
        }
        Collections.shuffle(stacks, random);
        for (int i = from; i < to; i++) {
            inv.method_5447(i, stacks.get(i - from));
        }
    }
}
