/*
 * Registers the lighter, playful basic events: timed attribute changes, things raining down,
 * particle and sound effects around players, one-off actions on nearby mobs, a timed held-item
 * gamble, and an inventory swap between two players. Every event is built once and handed to
 * EventRegistry. The lambdas it passes run later through the event classes' callbacks (tick,
 * apply, remove, action). They share the COLORS palette and the HOT_POTATO marker, which links the
 * item given on apply to the one looked for on remove.
 */
package net.telrelin.event.impl.basic;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_9283;
import net.minecraft.class_9284;
import net.minecraft.class_9334;

/**
 * Fun/chaos basic events: visual phenomena, physics weirdness, minor utilities.
 */
final class BasicChaosEvents {

    /**
     * Marker string passed to PlayerUtil.mark when the item is given and to
     * PlayerUtil.removeMarked when the event ends. Changing it would make items already handed out
     * unrecognizable to the remove step.
     */
    private static final String HOT_POTATO = "telrelin_hot_potato";

    private BasicChaosEvents() {
    }

    /**
     * Every attribute event here runs 45 to 75 seconds at Tier.BASIC, since it goes through the
     * shorter AttributeEvent constructor.
     */
    private static void attribute(String path, Polarity polarity, Set<String> tags,
            AttributeEvent.Change... changes) {
        EventRegistry.register(new AttributeEvent(path, polarity, 45, 75, tags, changes));
    }

    static void register() {
        // --- attribute events ---
        attribute("shrink", Polarity.MIXED, Set.of("scale"),
                AttributeEvent.add(class_5134.field_47760, -0.5));
        // One event may carry several changes; each gets its own modifier id by position, so
        // field_47760 is index 0 and field_47761 index 1 here.
        attribute("giant", Polarity.MIXED, Set.of("scale"),
                AttributeEvent.add(class_5134.field_47760, 1.0),
                AttributeEvent.add(class_5134.field_47761, 0.5));
        // A multiply of -0.8 on field_49078 leaves 20% of the base value, while heavy_gravity's
        // 1.0 doubles it.
        attribute("moon_gravity", Polarity.MIXED, Set.of("gravity"),
                AttributeEvent.multiply(class_5134.field_49078, -0.8),
                AttributeEvent.add(class_5134.field_49079, 10.0));
        attribute("heavy_gravity", Polarity.NEGATIVE, Set.of("gravity"),
                AttributeEvent.multiply(class_5134.field_49078, 1.0));
        attribute("long_arms", Polarity.POSITIVE, Set.of("reach"),
                AttributeEvent.add(class_5134.field_47758, 4.0),
                AttributeEvent.add(class_5134.field_47759, 3.0));
        attribute("short_arms", Polarity.NEGATIVE, Set.of("reach"),
                AttributeEvent.add(class_5134.field_47758, -2.0),
                AttributeEvent.add(class_5134.field_47759, -1.5));
        attribute("mountain_goat", Polarity.POSITIVE, Set.of("step"),
                AttributeEvent.add(class_5134.field_47761, 0.6));
        attribute("rubber_legs", Polarity.POSITIVE, Set.of("fall"),
                AttributeEvent.add(class_5134.field_49079, 10.0));
        attribute("unmovable", Polarity.POSITIVE, Set.of("knockback"),
                AttributeEvent.add(class_5134.field_23718, 1.0));
        attribute("efficient_miner", Polarity.POSITIVE, Set.of("mining"),
                AttributeEvent.multiply(class_5134.field_49076, 1.0));
        // vigor and fragile_body share the "health" tag and add +8.0 and -8.0 to the same
        // attribute. When either ends, remove clamps current health to the new maximum.
        attribute("vigor", Polarity.POSITIVE, Set.of("health"),
                AttributeEvent.add(class_5134.field_23716, 8.0));
        attribute("fragile_body", Polarity.NEGATIVE, Set.of("health"),
                AttributeEvent.add(class_5134.field_23716, -8.0));
        attribute("bouncy", Polarity.MIXED, Set.of("jump"),
                AttributeEvent.add(class_5134.field_23728, 0.5),
                AttributeEvent.add(class_5134.field_49079, 6.0));
        // Multiplying by -0.5 halves the base value of field_23723 for the duration.
        attribute("tired_arms", Polarity.NEGATIVE, Set.of("attack"),
                AttributeEvent.multiply(class_5134.field_23723, -0.5));

        // --- rain events ---
        EventRegistry.register(new RainEvent("chicken_rain", Polarity.MIXED, 15, 6,
                (level, pos) -> spawnFalling(level, class_1299.field_6132, pos)));
        EventRegistry.register(new RainEvent("pig_rain", Polarity.MIXED, 12, 10,
                (level, pos) -> spawnFalling(level, class_1299.field_6093, pos)));
        // Unlike the two mob rains, this one drops class_1542 item entities instead of spawning
        // mobs.
        EventRegistry.register(new RainEvent("fish_rain", Polarity.MIXED, 15, 4, (level, pos) -> {
            // method_43048(4) picks an index from 0 to 3, matching the four items in the list, so
            // each is equally likely. Adding an item means changing both.
            class_1799 fish = new class_1799(List.of(class_1802.field_8429, class_1802.field_8209,
                    class_1802.field_8846, class_1802.field_8323).get(level.method_8409().method_43048(4)));
            level.method_8649(new class_1542(level,
                    pos.field_1352, pos.field_1351, pos.field_1350, fish));
        }));

        // --- visual/fun timed events ---
        EventRegistry.register(new TimedPlayerEvent("disco", Tier.BASIC, Polarity.MIXED, 20, 20,
                Set.of("sound"))
                .onTick((instance, player, age) -> {
                    class_3218 level = PlayerUtil.level(player);
                    // Particles fire on every third tick and the sound on every fifth, so both
                    // fire together on ticks that are multiples of 15.
                    if (age % 3 == 0) {
                        int color = COLORS[level.method_8409().method_43048(COLORS.length)];
                        // Each burst spawns 12 particles one block above the player's feet, spread
                        // 2.5, 1.5 and 2.5 along the three axes, all in one color picked from
                        // COLORS.
                        level.method_65096(new class_2390(color, 1.5f),
                                player.method_23317(), player.method_23318() + 1, player.method_23321(),
                                12, 2.5, 1.5, 2.5, 0.0);
                    }
                    if (age % 5 == 0) {
                        // Pitch is 0.5 plus 1.5 times a random float from the level's random
                        // source, so the same sound changes pitch from beat to beat.
                        WorldUtil.playSoundTo(player, class_3417.field_18311,
                                class_243.field_1353, 0.8f, 0.5f + level.method_8409().method_43057() * 1.5f);
                    }
                }));

        EventRegistry.register(new TimedPlayerEvent("particle_trail", Tier.BASIC, Polarity.MIXED, 60, 60,
                Set.of())
                .onTick((instance, player, age) -> {
                    // Every second tick leaves 2 particles 0.1 above the player's position with a
                    // small 0.2 horizontal spread and no vertical spread.
                    if (age % 2 == 0) {
                        PlayerUtil.level(player).method_65096(class_2398.field_11211,
                                player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                                2, 0.2, 0.0, 0.2, 0.0);
                    }
                }));

        EventRegistry.register(new PlayerActionEvent("fireworks_party", Tier.BASIC, Polarity.MIXED,
                Set.of(), (player, ctx) -> {
                    class_3218 level = PlayerUtil.level(player);
                    // Six rockets per use. Each takes a random shape from class_1782.values() and
                    // two COLORS entries drawn independently, which may be the same color, with an
                    // empty second color list.
                    for (int i = 0; i < 6; i++) {
                        class_1799 rocket = new class_1799(class_1802.field_8639);
                        class_9283 boom =
                                new class_9283(
                                        class_9283.class_1782.values()[
                                                ctx.random().nextInt(
                                                        class_9283.class_1782.values().length)],
                                        IntList.of(
                                                COLORS[ctx.random().nextInt(COLORS.length)],
                                                COLORS[ctx.random().nextInt(COLORS.length)]),
                                        IntList.of(), true, true);
                        // 1 + nextInt(2) gives 1 or 2 as the first argument of class_9284, so
                        // rockets differ from one another.
                        rocket.method_57379(class_9334.field_49616,
                                new class_9284(
                                        1 + ctx.random().nextInt(2), List.of(boom)));
                        // Positions are offset by nextGaussian() * 4 on the x and z axes only, so
                        // most rockets start within a few blocks at the player's own height.
                        level.method_8649(new class_1671(
                                level, player.method_23317() + ctx.random().nextGaussian() * 4,
                                player.method_23318(), player.method_23321() + ctx.random().nextGaussian() * 4,
                                rocket));
                    }
                }));

        // --- utility / weird ---
        EventRegistry.register(new PlayerActionEvent("dinnerbone", Tier.BASIC, Polarity.MIXED,
                Set.of(), (player, ctx) -> {
                    for (class_1309 e : WorldUtil.nearby(
                            PlayerUtil.level(player), player.method_73189(), 16.0,
                            class_1309.class)) {
                        // Players are excluded; every other class_1309 within 16 blocks gets the
                        // literal name.
                        if (e instanceof class_3222) continue;
                        e.method_5665(class_2561.method_43470("Dinnerbone"));
                    }
                }));

        EventRegistry.register(new PlayerActionEvent("mob_hats", Tier.BASIC, Polarity.MIXED,
                Set.of(), (player, ctx) -> {
                    for (class_1308 mob : WorldUtil.nearby(
                            PlayerUtil.level(player), player.method_73189(), 16.0,
                            class_1308.class)) {
                        // Mobs whose slot field_6169 already holds something keep it; only empty
                        // slots receive the new item.
                        if (mob.method_6118(class_1304.field_6169).method_7960()) {
                            mob.method_5673(class_1304.field_6169,
                                    new class_1799(class_1802.field_17519));
                        }
                    }
                }));

        EventRegistry.register(new TimedPlayerEvent("hot_potato", Tier.BASIC, Polarity.MIXED, 30, 30,
                Set.of("potato"))
                .onApply((instance, player) -> {
                    // The item is marked before it is given, so the remove step can find it
                    // anywhere PlayerUtil.removeMarked searches.
                    class_1799 potato = PlayerUtil.mark(new class_1799(class_1802.field_8512), HOT_POTATO);
                    potato.method_57379(class_9334.field_49631,
                            ChaosText.tr("item.telrelin.hot_potato")
                                    .method_27692(class_124.field_1061));
                    // giveOrDrop is used so the item still enters the world when there is no room
                    // to give it.
                    PlayerUtil.giveOrDrop(player, potato);
                })
                .onRemove((instance, player) -> {
                    // A return above zero means at least one marked item was still held when the
                    // event ended. That triggers an explosion of power 1.5 at the player and the
                    // "boom" message; otherwise the player gets the "safe" message.
                    if (PlayerUtil.removeMarked(player, HOT_POTATO) > 0) {
                        PlayerUtil.level(player).method_8437(null, player.method_23317(), player.method_23318(),
                                player.method_23321(), 1.5f, class_1937.class_7867.field_40888);
                        player.method_64398(ChaosText.tr("telrelin.hot_potato.boom")
                                .method_27692(class_124.field_1061));
                    } else {
                        player.method_64398(ChaosText.tr("telrelin.hot_potato.safe")
                                .method_27692(class_124.field_1060));
                    }
                }));

        // localized(false) is set on top of the usual SpawnMobsEvent settings for this event
        // alone.
        EventRegistry.register(new SpawnMobsEvent("snowball_fight",
                SpawnMobsEvent.mobs(class_1299.field_6047), 2, 3).localized(false));

        EventRegistry.register(new GlobalActionEvent("swap_inventory_mp", Tier.BASIC, Polarity.MIXED,
                Set.of(), ctx -> {
                    // Copied into a mutable ArrayList because toList returns an unmodifiable list,
                    // and Collections.shuffle needs to reorder it.
                    List<class_3222> players = new ArrayList<>(
                            ctx.targets().stream().filter(class_1309::method_5805).toList());
                    // The action checks for two players again itself, even though requires below
                    // tests the same condition.
                    if (players.size() < 2) return;
                    // Shuffling with ctx.random() makes the first two entries a random pair.
                    Collections.shuffle(players, ctx.random());
                    class_1661 a = players.get(0).method_31548();
                    class_1661 b = players.get(1).method_31548();
                    // Only slots up to the smaller inventory size are swapped. The first stack is
                    // copied before its slot is overwritten, and both sides get copies, so neither
                    // inventory holds the other's stack objects.
                    for (int i = 0; i < Math.min(a.method_5439(), b.method_5439()); i++) {
                        class_1799 sa = a.method_5438(i).method_7972();
                        a.method_5447(i, b.method_5438(i).method_7972());
                        b.method_5447(i, sa);
                    }
                })
                .requires(ctx -> ctx.targets().stream().filter(
                        class_1309::method_5805).count() >= 2));
    }

    private static void spawnFalling(class_3218 level, class_1299<? extends class_1308> type,
            class_243 pos) {
        // The mob is created with spawn reason class_3730.field_16467. A null result means nothing
        // was created, and that drop is skipped.
        class_1308 mob = type.method_5883(level, class_3730.field_16467);
        if (mob == null) return;
        // Turned to a random facing of method_43057() * 360f with a zero second angle before being
        // added to the level.
        mob.method_5808(pos.field_1352, pos.field_1351, pos.field_1350,
                level.method_8409().method_43057() * 360f, 0f);
        level.method_8649(mob);
    }

    /**
     * Seven RGB values in hex. Lambdas read them only when they run, so declaring them after
     * register is fine because class initialization has filled the array by then.
     */
    private static final int[] COLORS = {0xFF3B3B, 0xFFB13B, 0xFFF33B, 0x4BFF3B, 0x3BC8FF,
            0x6A3BFF, 0xFF3BE1};
}
