/*
 * Registers the rare, harmful events with EventRegistry in three groups, always run in the same
 * order by register(): mob spawns and falling rains, one-shot actions on a player, and timed
 * effects. Four small helpers wrap each event kind with the RARE tier and register it; all but the
 * mob helper also pass the NEGATIVE polarity. The mob and timed helpers return the event so the
 * caller can chain customizers and hooks. Timed events keep their per-run state in the instance
 * data compound (block snapshots, a crater position, spawned entity ids), and their end hooks read
 * that same data back to undo or clean up.
 */
package net.telrelin.event.impl.rare;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.GlobalActionEvent;
import net.telrelin.event.impl.basic.PlayerActionEvent;
import net.telrelin.event.impl.basic.RainEvent;
import net.telrelin.event.impl.basic.SpawnMobsEvent;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1569;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2384;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3730;

/**
 * Holds only static registration code; the private constructor keeps it from being instantiated.
 */
final class RareNegativeEvents {
    private RareNegativeEvents() {
    }

    /**
     * Registers a rare spawn event for one entity type with a count between min and max, marked
     * localized(false). It returns the event so callers can chain customize or airborne.
     */
    private static SpawnMobsEvent mobs(String id, class_1299<? extends class_1308> type, int min, int max) {
        return EventRegistry.register(new SpawnMobsEvent(id, Tier.RARE, SpawnMobsEvent.mobs(type), min, max).localized(false));
    }

    /**
     * Registers a one-shot action that runs per target player; the empty set gives the event no
     * categories.
     */
    private static void action(String id, BiConsumer<class_3222, EventContext> action) {
        EventRegistry.register(new PlayerActionEvent(id, Tier.RARE, Polarity.NEGATIVE, Set.of(), action));
    }

    /**
     * Both duration arguments receive the same seconds value, so the length of each timed effect
     * is fixed rather than drawn from a range.
     */
    private static TimedPlayerEvent timed(String id, int seconds, Set<String> categories) {
        return EventRegistry.register(new TimedPlayerEvent(id, Tier.RARE, Polarity.NEGATIVE, seconds, seconds, categories));
    }

    /**
     * The spawner is called with a world and a position on each interval for the given seconds;
     * minRadius is handed to the rain's own setter, and the rains below use values from 0 to 4.
     */
    private static void rain(String id, int seconds, int interval, BiConsumer<class_3218, class_243> spawner, double minRadius) {
        EventRegistry.register(new RainEvent(id, Tier.RARE, Polarity.NEGATIVE, seconds, interval, spawner).minRadius(minRadius));
    }

    /**
     * Registration order follows these three calls, so events reach EventRegistry group by group.
     */
    static void register() {
        mobsAndRains();
        instant();
        timedEvents();
    }

    // ---- mobs + falling rains ------------------------------------------------------------

    private static void mobsAndRains() {
        // The bolt is struck at the spawned creeper's own position with cosmetic false, unlike the
        // horsemen below, which use a cosmetic bolt.
        mobs("charged_creeper", class_1299.field_6046, 1, 1)
                .customize((mob, ctx) -> lightning((class_3218) mob.method_73183(), mob.method_73189(), false));
        mobs("skeleton_horsemen", class_1299.field_6075, 4, 4)
                .customize((mob, ctx) -> {
                    lightning((class_3218) mob.method_73183(), mob.method_73189(), true);
                    // A rider is added to each of the four mounts; the helper can return null, and
                    // then the helmet step is skipped for that mount.
                    class_1308 jockey = SpawnUtil.rider(mob, class_1299.field_6137, false);
                    if (jockey != null) {
                        jockey.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
                    }
                });
        mobs("ravager_charge", class_1299.field_6134, 1, 1);
        mobs("evoker_visit", class_1299.field_6090, 1, 1);
        // airborne(10) is applied only to this entry.
        mobs("ghast_squadron", class_1299.field_6107, 3, 3).airborne(10);
        mobs("piglin_invasion", class_1299.field_22281, 3, 4).customize((mob, ctx) -> SpawnUtil.noZombification(mob));
        mobs("shulker_nest", class_1299.field_6109, 3, 3);
        mobs("breeze_storm", class_1299.field_47244, 3, 4);
        mobs("drowned_army", class_1299.field_6123, 5, 7)
                .customize((mob, ctx) -> mob.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8547)));

        // Zombie siege: sets night and spawns a horde around every living target.
        EventRegistry.register(new GlobalActionEvent("zombie_siege", Tier.RARE, Polarity.NEGATIVE,
                Set.of("time"), ctx -> {
            // Night is set once on the server's main world before the loop, not once per player.
            WorldUtil.setNight(ctx.server().method_30002());
            for (class_3222 player : ctx.targets()) {
                // Targets that are not alive get no horde.
                if (!player.method_5805()) {
                    continue;
                }
                // 12 plus nextInt(4) gives 12 to 15 zombies per living target, each placed 10 to
                // 24 blocks away by spawnNear.
                int count = 12 + ctx.random().nextInt(4);
                for (int i = 0; i < count; i++) {
                    SpawnUtil.spawnNear(PlayerUtil.level(player), class_1299.field_6051, player, 10, 24,
                            class_3730.field_16467, ctx.random());
                }
            }
        }));

        // Phantom night: sets night and spawns four phantoms above every living target.
        EventRegistry.register(new GlobalActionEvent("phantom_night", Tier.RARE, Polarity.NEGATIVE,
                Set.of("time"), ctx -> {
            WorldUtil.setNight(ctx.server().method_30002());
            for (class_3222 player : ctx.targets()) {
                if (!player.method_5805()) {
                    continue;
                }
                class_3218 level = PlayerUtil.level(player);
                for (int i = 0; i < 4; i++) {
                    // nextInt(17) - 8 gives horizontal offsets from -8 to 8, and 12 + nextInt(4)
                    // puts each of the four phantoms 12 to 15 blocks above the player's block.
                    class_2338 pos = player.method_24515().method_10069(ctx.random().nextInt(17) - 8,
                            12 + ctx.random().nextInt(4), ctx.random().nextInt(17) - 8);
                    SpawnUtil.spawnHostile(level, class_1299.field_6078, pos, player, class_3730.field_16467, ctx.random());
                }
            }
        }));

        rain("creeper_rain", 15, 25, (level, pos) -> {
            // Entity creation can return null; that single drop is then skipped and the rain
            // continues.
            class_1308 creeper = class_1299.field_6046.method_5883(level, class_3730.field_16467);
            if (creeper == null) {
                return;
            }
            creeper.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 0);
            // Each creeper gets an effect of duration 400 and amplifier 0 before it is added to
            // the world.
            creeper.method_6092(new class_1293(class_1294.field_5906, 400, 0));
            level.method_8649(creeper);
        }, 3);
        rain("tnt_rain", 15, 20, (level, pos) -> {
            // The TNT is created at the drop point with a null owner.
            class_1541 tnt = new class_1541(level, pos.field_1352, pos.field_1351, pos.field_1350, null);
            // The fuse is set to 60 before the entity enters the world.
            tnt.method_6967(60);
            level.method_8649(tnt);
        }, 4);
        rain("anvil_rain", 15, 12, (level, pos) -> {
            // The drop point is rounded to a block, and an anvil is only spawned when that block
            // is air, so no existing block is replaced.
            class_2338 block = class_2338.method_49638(pos);
            if (level.method_8320(block).method_26215()) {
                class_1540.method_40005(level, block, class_2246.field_10535.method_9564());
            }
        }, 2);
        rain("arrow_rain", 15, 2, (level, pos) -> {
            class_1297 arrow = class_1299.field_6122.method_5883(level, class_3730.field_16467);
            if (arrow == null) {
                return;
            }
            // Pitch 90 points the arrow straight down, and the velocity of -1.5 on y sends it
            // downward from the moment it spawns.
            arrow.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 90);
            arrow.method_18800(0, -1.5, 0);
            level.method_8649(arrow);
        }, 0);
    }

    /**
     * Strikes a bolt at pos, passing cosmetic to the bolt's flag; if entity creation returns null,
     * nothing is spawned and no error is raised.
     */
    private static void lightning(class_3218 level, class_243 pos, boolean cosmetic) {
        class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16467);
        if (bolt == null) {
            return;
        }
        bolt.method_29498(cosmetic);
        bolt.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 0);
        level.method_8649(bolt);
    }

    private static boolean breakable(class_3218 level, class_2338 pos, class_2680 state) {
        // True only for a non-air block whose hardness is not negative, that has no block entity
        // and holds no fluid. Sinkhole and quicksand use it so they never touch unbreakable
        // blocks, blocks with block entities, or waterlogged blocks.
        return !state.method_26215() && state.method_26214(level, pos) >= 0 && level.method_8321(pos) == null
                && state.method_26227().method_15769();
    }

    // ---- instant actions -----------------------------------------------------------------

    private static void instant() {
        // Sinkhole: digs a 3x3 shaft five blocks down under the player.
        action("sinkhole", (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            class_2338 center = player.method_24515();
            // Layers 1 to 5 below the feet times the 3x3 x/z ring give 45 candidate positions; any
            // that fail breakable() stay in place.
            for (int y = 1; y <= 5; y++) {
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        class_2338 pos = center.method_10069(x, -y, z);
                        if (breakable(level, pos, level.method_8320(pos))) {
                            level.method_8650(pos, false);
                        }
                    }
                }
            }
        });

        // Rust: damages every damageable item in the inventory.
        action("rust", (player, ctx) -> {
            class_1661 inventory = player.method_31548();
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                if (stack.method_7963()) {
                    // New damage is the current damage plus a quarter of the maximum, capped at
                    // maximum minus one so the item never breaks: max 250 and damage 200 gives
                    // min(249, 200 + 62) = 249.
                    stack.method_7974(Math.min(stack.method_7936() - 1,
                            stack.method_7919() + stack.method_7936() / 4));
                }
            }
        });

        // Ice age: freezes still water and lays snow around the player, plus slowness.
        action("ice_age", (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            WorldUtil.forEachBlock(level, player.method_24515(), 10, 4, (pos, state) -> {
                // Only water whose fluid state is still becomes ice; flowing water is left as is.
                // Snow is placed only on air above ground that can see the sky, and then only with
                // a 1 in 3 chance per block.
                if (state.method_27852(class_2246.field_10382) && state.method_26227().method_15771()) {
                    level.method_8501(pos, class_2246.field_10295.method_9564());
                } else if (state.method_26215() && SpawnUtil.isGround(level, pos.method_10074())
                        && level.method_8311(pos) && ctx.random().nextInt(3) == 0) {
                    level.method_8501(pos, class_2246.field_10477.method_9564());
                }
                return false;
            });
            // The effect is applied once, after the whole block scan, for 200 with amplifier 1.
            PlayerUtil.effect(player, class_1294.field_5909, 200, 1);
        });

        action("poison_cloud", (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            // The cloud starts at the player's exact position with radius 4 and duration 300; the
            // radius change of -0.005 shrinks it by 300 × 0.005 = 1.5, leaving radius 2.5 when it
            // expires.
            class_1295 cloud = new class_1295(level, player.method_23317(), player.method_23318(), player.method_23321());
            cloud.method_5603(4);
            cloud.method_5604(300);
            cloud.method_5596(-0.005F);
            cloud.method_57280(new class_1844(class_1847.field_8982));
            level.method_8649(cloud);
        });

        // Pillar trap: grows a dirt pillar under the player and puts them on top.
        action("pillar_trap", (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            class_2338 base = player.method_24515();
            int height = 0;
            // Dirt is tried at heights 0 to 19, stopping once the block two above the current
            // height cannot be placed (the check is skipped at y = 0). height is one more than the
            // last successful placement: if y = 0 to 5 succeed and y = 6 stops because y + 8 is
            // blocked, height is 6.
            for (int y = 0; y < 20; y++) {
                if (!BuildUtil.canPlace(level, base.method_10086(y + 2)) && y > 0) {
                    break;
                }
                if (BuildUtil.place(level, base.method_10086(y), class_2246.field_10566.method_9564(), null)) {
                    height = y + 1;
                }
            }
            // The player is only moved when the pillar is taller than two blocks; they land at
            // base y plus height, centred on the column by the +0.5 offsets.
            if (height > 2) {
                // Lift the player onto the pillar, keeping their rotation.
                player.method_48105(level, base.method_10263() + 0.5, base.method_10264() + height, base.method_10260() + 0.5,
                        Set.of(), player.method_36454(), player.method_36455(), true);
            }
        });

        // Mob magnet: every hostile mob within 64 blocks targets the player.
        action("mob_magnet", (player, ctx) -> {
            // Only mobs that are also class_1569 get the player as their target; other mobs in
            // range are left alone.
            for (class_1308 mob : WorldUtil.nearby(PlayerUtil.level(player), player.method_73189(), 64, class_1308.class)) {
                if (mob instanceof class_1569) {
                    mob.method_5980(player);
                }
            }
        });

        // Silverfish infestation: turns infestable blocks around you into infested ones.
        action("silverfish_infestation", (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            WorldUtil.forEachBlock(level, player.method_24515(), 6, 4, (pos, state) -> {
                // Only states that class_2384 accepts are converted, and the replacement is
                // written with update flag 2.
                if (class_2384.method_10269(state)) {
                    level.method_8652(pos, class_2384.method_36366(state), 2);
                }
                return false;
            });
        });

        // Armed mobs: plants diamond gear on nearby hostiles.
        action("armed_mobs", (player, ctx) -> {
            for (class_1308 mob : WorldUtil.nearby(PlayerUtil.level(player), player.method_73189(), 32, class_1308.class)) {
                if (!(mob instanceof class_1569)) {
                    continue;
                }
                // The four equipment slots are overwritten, replacing whatever each hostile mob
                // already wore there.
                mob.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805));
                mob.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8058));
                mob.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8348));
                mob.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8285));
            }
        });

        // Thief: steals a random inventory stack and hands it to a fast, persistent baby mob.
        action("thief", (player, ctx) -> {
            class_1661 inventory = player.method_31548();
            List<Integer> filled = new ArrayList<>();
            // Only slots 0 to 35 are searched, and only non-empty ones are collected, so the
            // random pick always lands on an item.
            for (int i = 0; i < 36; i++) {
                if (!inventory.method_5438(i).method_7960()) {
                    filled.add(i);
                }
            }
            if (filled.isEmpty()) {
                return;
            }
            int slot = filled.get(ctx.random().nextInt(filled.size()));
            // The stack is copied before the slot is cleared, and the slot is cleared only after a
            // thief spawned, so a failed spawn leaves the inventory untouched.
            class_1799 stolen = inventory.method_5438(slot).method_7972();
            class_1308 thief = SpawnUtil.spawnNear(PlayerUtil.level(player), class_1299.field_6051, player, 3, 6, class_3730.field_16467, ctx.random());
            if (thief == null) {
                return;
            }
            inventory.method_5447(slot, class_1799.field_8037);
            thief.method_7217(true);
            thief.method_5673(class_1304.field_6173, stolen);
            // A drop chance above 1 on the main hand means the stolen stack is always dropped when
            // the thief dies.
            thief.method_5946(class_1304.field_6173, 2.0F);
            thief.method_5971();
            thief.method_5665(ChaosText.tr("entity.telrelin.thief").method_27692(class_124.field_1079));
            thief.method_6092(new class_1293(class_1294.field_5904, 12000, 1));
            // The message names the item using the copy, since the slot is already empty by now.
            player.method_64398(ChaosText.tr("telrelin.thief.stole", stolen.method_7964())
                    .method_27692(class_124.field_1061));
        });

        // Curse of vanishing: binds a random enchantable item with vanishing curse.
        action("curse_of_vanishing", (player, ctx) -> {
            class_1661 inventory = player.method_31548();
            List<class_1799> candidates = new ArrayList<>();
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                // A stack qualifies if either check passes. The list holds the inventory's own
                // stacks, so enchanting the chosen one changes the player's item directly.
                if (stack.method_7923() || stack.method_7942()) {
                    candidates.add(stack);
                }
            }
            if (candidates.isEmpty()) {
                return;
            }
            class_1799 target = candidates.get(ctx.random().nextInt(candidates.size()));
            // Adds level 1 of the enchantment looked up through the server.
            target.method_7978(WorldUtil.enchantment(ctx.server(), class_1893.field_9109), 1);
        });
    }

    // ---- timed effects -------------------------------------------------------------------

    private static void timedEvents() {
        // On apply, the overworld's weather is set with the values 0 and 1400. Every 40 age steps,
        // a player standing where rain falls one block above their feet gets an effect lasting 50,
        // longer than the 40-step gap, so the effect never lapses while they stay in the rain.
        timed("acid_rain", 60, Set.of("weather"))
                .onApply((instance, player) -> player.method_51469().method_8503()
                        .method_30002().method_27910(0, 1400, true, false))
                .onTick((instance, player, age) -> {
                    if (age % 40 == 0 && player.method_51469().method_8520(player.method_24515().method_10084())) {
                        PlayerUtil.effect(player, class_1294.field_5899, 50, 0);
                    }
                });

        // Volcano: raises a small cone near you, which then erupts.
        timed("volcano", 20, Set.of("disaster"))
                .onApply((instance, player) -> {
                    class_3218 level = PlayerUtil.level(player);
                    // A spot 9 to 14 blocks away is searched with a fresh Random; if none is
                    // found, no crater key is stored and the tick hook does nothing.
                    class_2338 center = SpawnUtil.findSpawnPos(level, player.method_24515(), 9, 14, new Random())
                            .orElse(null);
                    if (center == null) {
                        return;
                    }
                    for (int y = 0; y < 5; y++) {
                        // Layer radii shrink 4, 3, 2, 1, 0 from y = 0 up; the r² + 1 bound rounds
                        // the edges, so the base covers every offset with x² + z² ≤ 17 and the top
                        // layer is a single block.
                        int r = 4 - y;
                        for (int x = -r; x <= r; x++) {
                            for (int z = -r; z <= r; z++) {
                                if (x * x + z * z <= r * r + 1) {
                                    BuildUtil.place(level, center.method_10069(x, y, z), class_2246.field_10092.method_9564(), instance.data());
                                }
                            }
                        }
                    }
                    // The block five above the base, one above the top layer, is stored as a
                    // packed long together with the dimension id; the tick hook needs both to
                    // place its effects.
                    instance.data().method_10544("crater", center.method_10086(5).method_10063());
                    instance.data().method_10582("crater_dim", level.method_27983().method_29177().toString());
                })
                .onTick((instance, player, age) -> {
                    // With no crater key, onApply found no spot, so no particles or explosions
                    // happen.
                    if (!instance.data().method_10545("crater")) {
                        return;
                    }
                    class_3218 level = PlayerUtil.level(player);
                    // Effects run only while the player is in the crater's dimension, since the
                    // stored position means nothing in another world.
                    if (!level.method_27983().method_29177().toString().equals(instance.data().method_68564("crater_dim", ""))) {
                        return;
                    }
                    class_2338 top = class_2338.method_10092(instance.data().method_68080("crater", 0L));
                    level.method_65096(class_2398.field_11239, top.method_10263() + 0.5, top.method_10264(), top.method_10260() + 0.5,
                            4, 0.5, 0.5, 0.5, 0.0);
                    level.method_65096(class_2398.field_11237, top.method_10263() + 0.5, top.method_10264() + 1, top.method_10260() + 0.5,
                            6, 0.6, 1.5, 0.6, 0.02);
                    // Every 20 age steps, an explosion of power 1.2 with fire goes off at the
                    // cone's base height. Its x and z are offset by Gaussian values times 6, so
                    // most blasts land within a few blocks of the crater.
                    if (age % 20 == 0) {
                        class_243 hit = new class_243(top.method_10263() + level.method_8409().method_43059() * 6, top.method_10264() - 5,
                                top.method_10260() + level.method_8409().method_43059() * 6);
                        level.method_8537(null, hit.field_1352, hit.field_1351, hit.field_1350, 1.2F, true,
                                class_1937.class_7867.field_40890);
                    }
                })
                .onEnd((instance, server) -> BlockSnapshot.restoreAll(instance.data(), server, true));

        timed("blizzard", 45, Set.of("weather"))
                .onTick((instance, player, age) -> {
                    class_3218 level = PlayerUtil.level(player);
                    // Particles are sent every other age step, 20 at a time, around a point two
                    // blocks above the player.
                    if (age % 2 == 0) {
                        level.method_65096(class_2398.field_28013, player.method_23317(), player.method_23318() + 2, player.method_23321(),
                                20, 4, 2, 4, 0.05);
                    }
                    // The frozen counter rises by 40 each step but is capped at the threshold
                    // value plus 4. It therefore stays just past the threshold instead of growing
                    // without bound.
                    player.method_32317(Math.min(player.method_32315() + 40, player.method_32312() + 4));
                    if (age % 40 == 0) {
                        PlayerUtil.effect(player, class_1294.field_5909, 60, 0);
                    }
                });

        timed("heat_wave", 60, Set.of("weather"))
                .onTick((instance, player, age) -> {
                    class_3218 level = PlayerUtil.level(player);
                    // The effect is renewed every 40 age steps with a duration of 60, so each
                    // renewal overlaps the last.
                    if (age % 40 == 0) {
                        PlayerUtil.effect(player, class_1294.field_5903, 60, 1);
                    }
                    if (age % 60 == 0) {
                        // Every 60 age steps one random column within -8 to 8 blocks is picked,
                        // then scanned from 2 above to 2 below the player's height. Fire goes into
                        // the first air block that sits on the required block, and the break keeps
                        // it to at most one fire per pulse.
                        class_2338 pos = player.method_24515().method_10069(level.method_8409().method_43048(17) - 8,
                                0, level.method_8409().method_43048(17) - 8);
                        for (int dy = 2; dy >= -2; dy--) {
                            class_2338 fire = pos.method_10086(dy);
                            if (level.method_8320(fire).method_26215() && level.method_8320(fire.method_10074()).method_27852(class_2246.field_10219)) {
                                level.method_8501(fire, class_2246.field_10036.method_9564());
                                break;
                            }
                        }
                    }
                });

        timed("fog_of_war", 60, Set.of())
                .onTick((instance, player, age) -> {
                    // The two effects alternate: the first is applied at age 0, 100, 200, and the
                    // second halfway between, at 50, 150, 250.
                    if (age % 100 == 0) {
                        PlayerUtil.effect(player, class_1294.field_38092, 60, 0);
                    }
                    if (age % 100 == 50) {
                        PlayerUtil.effect(player, class_1294.field_5919, 30, 0);
                    }
                });

        timed("gravity_flip", 30, Set.of("gravity"))
                .onTick((instance, player, age) -> {
                    // Within each 60-step cycle, the first effect (amplifier 2, duration 20)
                    // starts at step 0, and the second starts at step 20 just as the first ends,
                    // lasting 40 until the cycle repeats.
                    if (age % 60 == 0) {
                        PlayerUtil.effect(player, class_1294.field_5902, 20, 2);
                    }
                    if (age % 60 == 20) {
                        PlayerUtil.effect(player, class_1294.field_5906, 40, 0);
                    }
                });

        timed("web_prison", 20, Set.of("trap"))
                .onApply((instance, player) -> {
                    class_3218 level = PlayerUtil.level(player);
                    class_2338 center = player.method_24515();
                    // x and z from -1 to 1 and y from 0 to 1 cover 18 positions around the
                    // player's feet and body, each saved to instance data by BuildUtil.place for
                    // restoring.
                    for (int x = -1; x <= 1; x++) {
                        for (int y = 0; y <= 1; y++) {
                            for (int z = -1; z <= 1; z++) {
                                BuildUtil.place(level, center.method_10069(x, y, z), class_2246.field_10343.method_9564(), instance.data());
                            }
                        }
                    }
                })
                .onEnd((instance, server) -> BlockSnapshot.restoreAll(instance.data(), server));

        timed("cage", 20, Set.of("trap"))
                .onApply((instance, player) -> {
                    class_3218 level = PlayerUtil.level(player);
                    class_2338 center = player.method_24515();
                    // The walls span three blocks high around the player, and a separate 3x3 layer
                    // at y + 3 closes the top; both record snapshots in instance data for onEnd.
                    BuildUtil.walls(level, center.method_10069(-1, 0, -1), center.method_10069(1, 2, 1),
                            class_2246.field_10576.method_9564(), instance.data());
                    BuildUtil.box(level, center.method_10069(-1, 3, -1), center.method_10069(1, 3, 1),
                            class_2246.field_10360.method_9564(), false, instance.data());
                })
                .onEnd((instance, server) -> BlockSnapshot.restoreAll(instance.data(), server));

        timed("haunted", 40, Set.of("sound"))
                .onApply((instance, player) -> {
                    class_3218 level = PlayerUtil.level(player);
                    for (int i = 0; i < 3; i++) {
                        // Each of the three vexes spawns three blocks above the player's block and
                        // gets an effect of duration 800 with both trailing flags false.
                        class_1308 vex = SpawnUtil.spawnHostile(level, class_1299.field_6059, player.method_24515().method_10086(3), player,
                                class_3730.field_16467, new Random());
                        if (vex != null) {
                            vex.method_6092(new class_1293(class_1294.field_5905, 800, 0, false, false));
                            // The id list is read, appended and written back after each successful
                            // spawn, so the stored list holds only the vexes that actually
                            // spawned.
                            class_2499 list = instance.data().method_68569("vexes");
                            list.add(class_2519.method_23256(vex.method_5667().toString()));
                            instance.data().method_10566("vexes", list);
                        }
                    }
                })
                .onTick((instance, player, age) -> {
                    // Every 70 age steps, a sound plays only to this player from a point three
                    // blocks behind them.
                    if (age % 70 == 0) {
                        WorldUtil.playSoundTo(player, class_3417.field_14564,
                                WorldUtil.behind(player, 3), 1.0F, 0.7F);
                    }
                })
                .onEnd((instance, server) -> {
                    class_2499 list = instance.data().method_68569("vexes");
                    // Each stored id is parsed, and every loaded world is searched for it, since a
                    // vex may no longer be in the world it spawned in; each one found is removed.
                    for (int i = 0; i < list.size(); i++) {
                        UUID id = UUID.fromString(list.method_68577(i, ""));
                        for (class_3218 level : server.method_3738()) {
                            class_1297 vex = level.method_66347(id);
                            if (vex != null) {
                                vex.method_31472();
                            }
                        }
                    }
                });

        // Lightning rod: lightning strikes near the player every few seconds.
        timed("lightning_rod", 30, Set.of("disaster"))
                .onTick((instance, player, age) -> {
                    // Strikes happen only when age mod 60 is 30, that is at 30, 90, 150 and so on.
                    if (age % 60 != 30) {
                        return;
                    }
                    class_3218 level = PlayerUtil.level(player);
                    double angle = level.method_8409().method_43058() * Math.PI * 2;
                    // The angle is uniform around the player, and the distance is 2 to 5 blocks,
                    // so strikes land near the player but not on them.
                    double distance = 2 + level.method_8409().method_43058() * 3;
                    lightning(level, player.method_73189().method_1031(Math.cos(angle) * distance, 0, Math.sin(angle) * distance), false);
                });

        // Quicksand: swaps the soil under the player for another block until the event ends.
        timed("quicksand", 20, Set.of("trap", "floor"))
                .onApply((instance, player) -> {
                    class_3218 level = PlayerUtil.level(player);
                    class_2338 feet = player.method_24515();
                    // Two layers below the feet in a 3x3 ring give 18 candidate positions; only
                    // breakable blocks that match one of the two tags or the single listed block
                    // are swapped.
                    for (int y = 1; y <= 2; y++) {
                        for (int x = -1; x <= 1; x++) {
                            for (int z = -1; z <= 1; z++) {
                                class_2338 pos = feet.method_10069(x, -y, z);
                                class_2680 state = level.method_8320(pos);
                                if (breakable(level, pos, state)
                                        && (state.method_26164(class_3481.field_29822) || state.method_26164(class_3481.field_15466)
                                        || state.method_27852(class_2246.field_10255))) {
                                    // The snapshot is taken before the block is replaced, so the
                                    // onEnd restore can put the original block back.
                                    BlockSnapshot.save(instance.data(), level, pos);
                                    level.method_8501(pos, class_2246.field_27879.method_9564());
                                }
                            }
                        }
                    }
                })
                .onEnd((instance, server) -> BlockSnapshot.restoreAll(instance.data(), server, true));
    }
}
