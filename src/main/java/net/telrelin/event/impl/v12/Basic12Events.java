/*
 * Registers a batch of basic-tier events with EventRegistry: register() runs chips(), pranks() and
 * helpers() in turn. Each group builds its events either with action() for one-shot
 * PlayerActionEvents, or with timed() for TimedPlayerEvents whose tick, apply, damage, remove and
 * end hooks are chained on as lambdas. Chip payouts, sounds, chat lines, spawning and block swaps
 * all go through V12 and PlayerUtil. Two events keep per-instance state. stuck_in_mud records
 * swapped blocks in instance.data() and restores them at the end. The butterfly event tracks its
 * spawned entity under a key so that onEnd can discard it.
 */
package net.telrelin.event.impl.v12;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BiConsumer;

import net.chaoscore.economy.Chips;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.mob.ButterflyEntity;
import net.telrelin.entity.mob.PizzaCourierEntity;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.PlayerActionEvent;
import net.telrelin.event.impl.basic.RainEvent;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

/**
 * Basic events: chip events and another batch of pranks and small joys.
 */
public final class Basic12Events {
    /**
     * Fortune keys run from telrelin.fortune.0 to telrelin.fortune.11. Only indices below this
     * count are looked up, so it must match the number of fortune lines.
     */
    static final int FORTUNES = 12;

    /**
     * Holds only static registration code, so there is nothing to instantiate.
     */
    private Basic12Events() {
    }

    /**
     * Registers a one-shot basic event with an empty tag set. The action receives the target
     * player and the EventContext, whose random() source the chip and sample events draw from.
     */
    private static void action(String path, Polarity polarity,
                               BiConsumer<class_3222, EventContext> action) {
        EventRegistry.register(new PlayerActionEvent(path, Tier.BASIC, polarity, Set.of(), action));
    }

    /**
     * Passes seconds as both duration arguments of TimedPlayerEvent. Returns the registered event
     * so callers can chain onTick, onApply, onRemove or onEnd onto it.
     */
    private static TimedPlayerEvent timed(String path, Polarity polarity, int seconds) {
        return EventRegistry.register(
                new TimedPlayerEvent(path, Tier.BASIC, polarity, seconds, seconds, Set.of()));
    }

    /**
     * Calls the three groups in a fixed order, which is the order their events are added to
     * EventRegistry.
     */
    public static void register() {
        chips();
        pranks();
        helpers();
    }

    // ------------------------------------------------------ chip events

    private static void chips() {
        // Pays between 1 and 5 chips: nextInt(5) yields 0 to 4, and one is added.
        action("chip_find", Polarity.POSITIVE, (player, ctx) ->
                V12.chips(player, 1 + ctx.random().nextInt(5)));

        EventRegistry.register(new CoinFlipQuest("coin_flip"));

        // Grants an effect with duration 2400 and amplifier 0, plus a flat 3 chips.
        action("lucky_penny", Polarity.POSITIVE, (player, ctx) -> {
            PlayerUtil.effect(player, class_1294.field_5926, 2400, 0);
            V12.chips(player, 3);
        });

        action("tax_refund", Polarity.POSITIVE, (player, ctx) -> {
            long balance = Chips.value(player);
            // Pays a twentieth of the current balance, with a floor of 3. A balance of 500 pays
            // 25, while a balance of 40 gives max(3, 2) = 3. The max is taken on the long before
            // the cast to int.
            V12.chips(player, (int) Math.max(3L, balance / 20L));
        });

        // A free sample: one affordable cheap shop item.
        action("free_sample", Polarity.POSITIVE, (player, ctx) -> {
            // Only offers priced at 120 or less are candidates. When none qualify, the event does
            // nothing.
            List<EconomyConfig.Offer> cheap = EconomyConfig.get().buy.stream()
                    .filter(o -> o.price <= 120).toList();
            if (cheap.isEmpty()) {
                return;
            }
            // Picks one cheap offer uniformly. Its item string is parsed into an identifier, and
            // the event stops quietly if parsing returns null.
            EconomyConfig.Offer offer = cheap.get(ctx.random().nextInt(cheap.size()));
            class_2960 id = class_2960.method_12829(offer.item);
            if (id == null) {
                return;
            }
            // Loot offers are handed to giveLoot as a registry key built from the id. Other offers
            // are looked up in the item registry instead.
            if (offer.loot) {
                PlayerUtil.giveLoot(player, class_5321.method_29179(class_7924.field_50079, id));
            } else {
                class_1792 item = class_7923.field_41178.method_63535(id);
                // Nothing is given when the lookup returns class_1802.field_8162. The count is
                // clamped to at least 1, so an offer count of 0 still gives one item.
                if (item != class_1802.field_8162) {
                    PlayerUtil.giveOrDrop(player, new class_1799(item, Math.max(1, offer.count)));
                }
            }
        });
    }

    // --------------------------------------------------------- pranks

    private static void pranks() {
        action("sneeze", Polarity.NEGATIVE, (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            class_243 look = player.method_5720();
            // Spawns 30 particles offset from the player by the x and z of the look vector.
            level.method_65096(class_2398.field_11234, player.method_23317() + look.field_1352, player.method_23320(),
                    player.method_23321() + look.field_1350, 30, 0.2, 0.2, 0.2, 0.1);
            V12.sound(player, class_3417.field_15076, 1.5F, 1.2F);
            // Adds the horizontal look components scaled by 0.9, plus 0.25 upward, to the player's
            // current velocity, pushing them the way they face.
            player.method_18799(player.method_18798().method_1031(look.field_1352 * 0.9, 0.25, look.field_1350 * 0.9));
            player.field_6037 = true;
        });

        // Checks only on ages that are multiples of 20. A hop also needs method_43048(3) to roll 0
        // and method_24828 to hold. Over 100 ticks there are five checks, and roughly one or two
        // of them hop.
        timed("hiccups", Polarity.NEGATIVE, 20).onTick((instance, player, age) -> {
            if (age % 20 == 0 && player.method_59922().method_43048(3) == 0 && player.method_24828()) {
                player.method_18799(player.method_18798().method_1031(0, 0.45, 0));
                player.field_6037 = true;
                V12.sound(player, class_3417.field_19149, 1.0F, 1.8F);
            }
        });

        timed("squeaky_shoes", Polarity.NEGATIVE, 30).onTick((instance, player, age) -> {
            // Checks every sixth tick, and only while method_24828 holds. The velocity measure
            // from method_37268 must also be at least 0.003, which keeps a nearly still player
            // silent. The pitch is 1.6 plus a random share of 0.4.
            if (age % 6 == 0 && player.method_24828() && player.method_18798().method_37268() >= 0.003) {
                V12.sound(player, class_3417.field_18311.comp_349(), 0.8F,
                        1.6F + player.method_59922().method_43057() * 0.4F);
            }
        });

        action("confetti", Polarity.POSITIVE, (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            // Sends 120 particles centred 2.5 above the player, then 60 more of a second kind 3.0
            // above.
            level.method_65096(class_2398.field_11220, player.method_23317(), player.method_23318() + 2.5, player.method_23321(),
                    120, 1.2, 0.6, 1.2, 0.4);
            level.method_65096(class_2398.field_11248, player.method_23317(), player.method_23318() + 3.0, player.method_23321(),
                    60, 0.8, 0.8, 0.8, 0.15);
            V12.sound(player, class_3417.field_14800, 1.5F, 1.0F);
            player.method_7255(25);
        });

        // clown nose: honks whenever the player is hurt.
        EventRegistry.register(new TimedPlayerEvent("clown_nose", Tier.BASIC, Polarity.NEGATIVE, 30, 30, Set.of()) {
            // Honks on every damage the player takes while the event runs, whatever the source or
            // amount. onApply adds an effect with duration 600, and onRemove clears that same
            // effect so it does not outlast the event.
            @Override
            public void onPlayerDamaged(EventInstance instance, class_3222 player, class_1282 source, float amount) {
                V12.sound(player, class_3417.field_18310.comp_349(), 1.5F, 1.4F);
            }
        }.onApply((instance, player) -> PlayerUtil.effect(player, class_1294.field_5912, 600, 0))
                .onRemove((instance, player) -> player.method_6016(class_1294.field_5912)));

        action("bird_poop", Polarity.NEGATIVE, (player, ctx) -> {
            class_3218 level = PlayerUtil.level(player);
            // Spawn a chicken five blocks above them if there is room.
            class_1297 chicken = class_1299.field_6132.method_5883(level, class_3730.field_16467);
            // The chicken is placed only if creation returned non-null and the block five above
            // the player passes method_26215. Otherwise, only the particles, sound and two effects
            // (durations 40 and 80) happen.
            if (chicken != null && level.method_8320(player.method_24515().method_10086(5)).method_26215()) {
                chicken.method_5808(player.method_23317(), player.method_23318() + 5, player.method_23321(), 0, 0);
                level.method_8649(chicken);
            }
            level.method_65096(new class_2388(
                            class_2398.field_11217, class_2246.field_10197.method_9564()),
                    player.method_23317(), player.method_23320() + 0.3, player.method_23321(), 30, 0.2, 0.1, 0.2, 0.1);
            V12.sound(player, class_3417.field_15148, 1.5F, 1.2F);
            PlayerUtil.effect(player, class_1294.field_5919, 40, 0);
            PlayerUtil.effect(player, class_1294.field_5909, 80, 0);
        });

        // stuck in the mud: turns the blocks under them into mud, then puts them back.
        timed("stuck_in_mud", Polarity.NEGATIVE, 10).onApply((instance, player) -> {
            class_3218 level = PlayerUtil.level(player);
            // Center is the player's block moved by method_10074. The loop covers the 3x3 square
            // from offset (-1, 0, -1) to (1, 0, 1) around it, which is nine positions.
            class_2338 center = player.method_24515().method_10074();
            for (class_2338 pos : class_2338.method_10097(
                    center.method_10069(-1, 0, -1), center.method_10069(1, 0, 1))) {
                // Only positions that V12.swappable accepts are replaced. Each position is copied
                // with method_10062, and swap receives instance.data(), so onEnd can put every
                // replaced block back through BlockSnapshot.restoreAll.
                if (V12.swappable(level, pos)) {
                    V12.swap(level, pos.method_10062(),
                            class_2246.field_37576.method_9564(),
                            instance.data());
                }
            }
            PlayerUtil.effect(player, class_1294.field_5909, 200, 2);
        }).onEnd((instance, server) -> BlockSnapshot.restoreAll(instance.data(), server));

        EventRegistry.register(new RainEvent("frog_rain", Polarity.NEGATIVE, 20, 8, (level, pos) -> {
            class_1308 frog = class_1299.field_37419.method_5883(level, class_3730.field_16467);
            // If creation returns null, the frog for that position is skipped and the rain carries
            // on.
            if (frog == null) {
                return;
            }
            // Gives each frog a random yaw of up to 360 degrees, then an effect with duration 400
            // before it is added to the world.
            frog.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, level.method_8409().method_43057() * 360.0F, 0.0F);
            frog.method_6092(new class_1293(
                    class_1294.field_5906, 400, 0));
            level.method_8649(frog);
        }));

        action("pocket_sand", Polarity.NEGATIVE, (player, ctx) -> {
            // Sends 60 block-state particles at the player's position, with an effect of duration
            // 60.
            PlayerUtil.level(player).method_65096(
                    new class_2388(class_2398.field_11206,
                            class_2246.field_10102.method_9564()),
                    player.method_23317(), player.method_23320(), player.method_23321(), 60, 0.4, 0.3, 0.4, 0.05);
            V12.sound(player, class_3417.field_15074, 1.5F, 1.0F);
            PlayerUtil.effect(player, class_1294.field_5919, 60, 0);
        });

        // speed bump: randomly trips sprinting players.
        timed("speed_bump", Polarity.NEGATIVE, 20).onTick((instance, player, age) -> {
            // Only players for whom method_5624 holds are affected, and each such tick a 1-in-40
            // roll must land. On average that is one trip per 40 qualifying ticks.
            if (!player.method_5624() || player.method_59922().method_43048(40) != 0) {
                return;
            }
            player.method_5728(false);
            // Scales x and z velocity to a tenth and keeps y, which stops forward momentum without
            // changing any fall.
            player.method_18799(player.method_18798().method_18805(0.1, 1.0, 0.1));
            player.field_6037 = true;
            PlayerUtil.effect(player, class_1294.field_5909, 20, 3);
            V12.sound(player, class_3417.field_14581.comp_349(), 1.0F, 0.6F);
            V12.actionBar(player, "telrelin.speed_bump.trip", class_124.field_1054);
        });

        action("wet_dog", Polarity.NEGATIVE, (player, ctx) -> {
            player.method_5646();
            PlayerUtil.level(player).method_65096(class_2398.field_11202, player.method_23317(),
                    player.method_23318() + 1.0, player.method_23321(), 80, 0.5, 0.6, 0.5, 0.2);
            V12.sound(player, class_3417.field_15042, 1.5F, 1.0F);
        });
    }

    // -------------------------------------------------------- helpers

    private static void helpers() {
        action("pizza_delivery", Polarity.POSITIVE, (player, ctx) -> {
            // Passes 8 and 14 as spawn bounds around the player. Spawning can fail and return
            // null, so the courier is bound to the player's UUID only when it exists.
            PizzaCourierEntity courier = V12.spawnNear(player, ChaosEntities.PIZZA_COURIER, 8, 14, ctx.random());
            if (courier != null) {
                courier.setCustomer(player.method_5667());
            }
        });

        action("turtle_friend", Polarity.POSITIVE, (player, ctx) -> {
            // Spawns two turtles. Their name keys end in 0 and 1 from the loop index. A turtle
            // that fails to spawn is skipped, and the other still gets its name.
            for (int i = 0; i < 2; i++) {
                class_1308 turtle = WorldUtil.spawnFriendly(player, class_1299.field_6113, t -> {
                    t.method_7217(true);
                    t.method_5971();
                });
                if (turtle != null) {
                    turtle.method_5665(ChaosText.tr("telrelin.turtle_friend.name" + i));
                }
            }
        });

        // butterfly: a butterfly bound to the player for a while.
        EventRegistry.register(new ButterflyEvent("butterfly"));

        action("fortune_cookie", Polarity.POSITIVE, (player, ctx) -> {
            class_1799 cookie = new class_1799(class_1802.field_8423);
            cookie.method_57379(class_9334.field_49631, ChaosText.tr("telrelin.fortune_cookie.item"));
            PlayerUtil.giveOrDrop(player, cookie);
            // nextInt(FORTUNES) is exclusive of its bound, so indices 0 to 11 are drawn. The item
            // is given first, and the message and effect (duration 1200) follow.
            V12.say(player, "telrelin.fortune." + ctx.random().nextInt(FORTUNES),
                    class_124.field_1076);
            PlayerUtil.effect(player, class_1294.field_5926, 1200, 0);
        });
    }

    /** Spawns a butterfly owned by the player and removes it when the event ends. */
    static class ButterflyEvent extends TimedPlayerEvent {
        /**
         * Both duration bounds are 120. onApply spawns within bounds 1 and 3, moves the butterfly
         * 2 above the player, sets the owner and tracks it under "butterflies". onEnd discards
         * every entry under that key. Because the hook receives no EventContext, a fresh Random is
         * created for the spawn.
         */
        ButterflyEvent(String path) {
            super(path, Tier.BASIC, Polarity.POSITIVE, 120, 120, Set.of());
            onApply((instance, player) -> {
                ButterflyEntity fly = V12.spawnNear(player,
                        ChaosEntities.BUTTERFLY, 1, 3, new Random());
                if (fly != null) {
                    fly.method_5814(player.method_23317(), player.method_23318() + 2.0, player.method_23321());
                    fly.setOwner(player.method_5667());
                    EpicEvent.track(instance, "butterflies", fly);
                }
            });
            onEnd((instance, server) -> EpicEvent.forEachTracked(instance, "butterflies", server,
                    V12::discard));
        }
    }
}
