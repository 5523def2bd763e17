/*
 * Registers a list of events with EventRegistry, plus two helpers used by one-shot events. Some
 * events are their own classes. Others are built inline from TimedPlayerEvent callbacks (onApply,
 * onTick, onRemove, onEnd) or from a PlayerActionEvent action. Inline events keep run state in
 * instance.data(). it_wasnt_me stores a position in onApply that onTick reads back. need_to_pee
 * has BuildUtil.place record its changes so onEnd can undo them with BlockSnapshot.restoreAll.
 */
package net.telrelin.event.impl.extra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.PlayerActionEvent;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.ScreenShakePayload;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4770;
import net.minecraft.class_5134;

/** Registers the miscellaneous extra events. */
public final class ExtraEvents {

    /**
     * One shared modifier with id "cartoon_moment" and amount -1.0. onRemove removes it by that
     * same id (comp_2447), so the apply and remove callbacks must both use this constant.
     */
    private static final class_1322 NO_JUMP = new class_1322(
            TelreLin.id("cartoon_moment"), -1.0, class_1322.class_1323.field_6331);

    private ExtraEvents() {}

    public static void register() {
        EventRegistry.register(new DuckEvent("inner_duck"));

        EventRegistry.register(new TimedPlayerEvent("cartoon_moment", Tier.BASIC, Polarity.NEGATIVE, 4, 4, Set.of("stun"))
                .onApply((instance, player) -> {
                    // Each effect lasts 80 ticks, with the last argument as its amplifier.
                    PlayerUtil.effect(player, class_1294.field_5909, 80, 9);
                    PlayerUtil.effect(player, class_1294.field_5901, 80, 2);
                    PlayerUtil.effect(player, class_1294.field_5911, 80, 2);
                    class_1324 jump = player.method_5996(class_5134.field_23728);
                    // If the attribute lookup returns null, no modifier is added; onRemove also
                    // checks for null and skips.
                    if (jump != null) jump.method_55696(NO_JUMP);
                    ChaosNetworking.send(player, new ScreenShakePayload(0.6f, 20));
                    PlayerUtil.level(player).method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15095, class_3419.field_15248, 1.5f, 0.6f);
                    player.method_43502(ChaosText.tr("telrelin.cartoon.slip").method_27692(class_124.field_1054), true);
                })
                .onRemove((instance, player) -> {
                    class_1324 jump = player.method_5996(class_5134.field_23728);
                    // Removal goes by id, so it does not depend on holding the same object that
                    // was added.
                    if (jump != null) jump.method_6200(NO_JUMP.comp_2447());
                }));

        EventRegistry.register(new RascalEvent("you_rascal"));

        EventRegistry.register(new TimedPlayerEvent("it_wasnt_me", Tier.BASIC, Polarity.POSITIVE, 10, 10, Set.of())
                .onApply((instance, player) -> {
                    // Stores the player's block position as a long under a key with the player's
                    // UUID. Each target gets its own cloud spot, and the spot stays fixed as the
                    // player moves.
                    instance.data().method_10544("cloud_" + player.method_5667(), player.method_24515().method_10063());
                    PlayerUtil.level(player).method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15095, class_3419.field_15248, 2.0f, 0.3f);
                    player.method_43502(ChaosText.tr("telrelin.fart").method_27692(class_124.field_1060), true);
                })
                .onTick((instance, player, age) -> {
                    // Only ages divisible by 5 (0, 5, 10, …) do the cloud work.
                    if (age % 5 != 0) return;
                    class_3218 level = PlayerUtil.level(player);
                    // Reads the stored spot; if the key is missing, the player's current position
                    // is used instead.
                    class_2338 pos = class_2338.method_10092(instance.data().method_68080(
                            "cloud_" + player.method_5667(), player.method_24515().method_10063()));
                    // Emits 25 particles spread 1.4, 0.6, 1.4 around a point 0.8 above the stored
                    // block's centre.
                    level.method_65096(class_2398.field_11234, pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5,
                            25, 1.4, 0.6, 1.4, 0.01);
                    // Every class_1308 in the stored block's box, grown by 3.5 on all sides, gets
                    // a 100-tick effect with amplifier 1, credited to the player.
                    for (class_1308 mob : level.method_18467(class_1308.class, new class_238(pos).method_1014(3.5))) {
                        mob.method_37222(new class_1293(class_1294.field_5899, 100, 1), player);
                    }
                }));

        EventRegistry.register(new AddictionQuest("addiction"));

        EventRegistry.register(new PlayerActionEvent("marshmallows", Tier.RARE, Polarity.NEGATIVE, Set.of(),
                (player, ctx) -> marshmallows(player)));

        EventRegistry.register(new TimedPlayerEvent("need_to_pee", Tier.RARE, Polarity.NEGATIVE, 20, 20, Set.of())
                .onApply((instance, player) -> {
                    class_3218 level = PlayerUtil.level(player);
                    // Passing instance.data() lets the onEnd restore undo this placement.
                    BuildUtil.place(level, player.method_24515(), class_2246.field_10382.method_9564(), instance.data());
                })
                .onEnd((instance, server) -> BlockSnapshot.restoreAll(instance.data(), server)));

        EventRegistry.register(new PlayerActionEvent("blacksmith_curse", Tier.RARE, Polarity.NEGATIVE, Set.of(),
                (player, ctx) -> dropAnvil(player, ctx.random())));

        EventRegistry.register(new AbsoluteChaosEvent("absolute_chaos"));
        EventRegistry.register(new BobTheDestroyerEvent("bob_the_destroyer"));
        EventRegistry.register(new CoalAddictionQuest("coal_addiction"));
    }

    /** Lights fires beside flammable blocks near the player, or on open ground if none are found. */
    static void marshmallows(class_3222 player) {
        class_3218 level = PlayerUtil.level(player);
        List<class_2338> flammable = new ArrayList<>();
        List<class_2338> other = new ArrayList<>();
        class_2338 center = player.method_24515();
        // Scans x and z from -4 to +4 and y from -2 to +3 around the player: 9 × 6 × 9 = 486
        // positions.
        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-4, -2, -4), center.method_10069(4, 3, 4))) {
            class_2680 state = level.method_8320(pos);
            // Skips positions whose state passes method_26215 or whose fluid state is not empty.
            if (state.method_26215() || !state.method_26227().method_15769()) continue;
            class_2338 above = pos.method_10084();
            if (state.method_50011()) {
                // Records only the first neighbour in class_2350.values() order that passes
                // method_26215. Each block adds at most one side, but two blocks can add the same
                // side.
                for (class_2350 direction : class_2350.values()) {
                    class_2338 side = pos.method_10093(direction);
                    if (level.method_8320(side).method_26215()) {
                        flammable.add(side.method_10062());
                        break;
                    }
                }
            } else if (level.method_8320(above).method_26215() && SpawnUtil.isGround(level, pos)) {
                other.add(above.method_10062());
            }
        }
        Collections.shuffle(flammable);
        Collections.shuffle(other);
        // Flammable spots take priority, capped at 8; the ground list, capped at 3, is used only
        // when no flammable spot exists. Example: 20 flammable → 8 fires; 0 flammable and 2 ground
        // → 2 fires; both empty → none.
        List<class_2338> targets = flammable.isEmpty()
                ? other.subList(0, Math.min(3, other.size()))
                : flammable.subList(0, Math.min(8, flammable.size()));
        for (class_2338 pos : targets) {
            // Spots outside the world border are dropped, not replaced, so fewer fires than the
            // cap can be lit.
            if (!level.method_8621().method_11952(pos)) continue;
            level.method_8501(pos, class_4770.method_24416(level, pos));
        }
    }

    /** Drops an anvil from above the player, or from beside them if there is no room overhead. */
    static void dropAnvil(class_3222 player, Random random) {
        class_3218 level = PlayerUtil.level(player);
        class_2338 head = player.method_24515().method_10086(1);
        class_2338 spot = null;
        // Tries heights 4, 3, 2. Every block from 2 up to height+1 above the player must pass
        // method_26215, and the anvil goes at height+1. If offset 4 is solid, heights 4 and 3
        // fail; height 2 checks offsets 2..3 and uses 3.
        for (int height = 4; height >= 2 && spot == null; height--) {
            boolean free = true;
            for (int y = 2; y <= height + 1; y++) {
                if (!level.method_8320(player.method_24515().method_10086(y)).method_26215()) {
                    free = false;
                }
            }
            if (free) {
                spot = player.method_24515().method_10086(height + 1);
            }
        }
        if (spot == null) {
            Optional<class_2338> beside = SpawnUtil.findSpawnPos(level, player.method_24515(), 1, 2, random);
            // With no fallback spot from SpawnUtil, no anvil drops.
            if (beside.isEmpty()) return;
            // Uses two blocks above the fallback spot, or one above if that block is occupied.
            spot = beside.get().method_10086(2);
            if (!level.method_8320(spot).method_26215()) spot = beside.get().method_10084();
        }
        // Overhead spots are at least 3 above the player, so the head check only matters for
        // fallback spots.
        if (!level.method_8320(spot).method_26215() || head.equals(spot)) return;
        class_1540 anvil = class_1540.method_40005(level, spot,
                class_2246.field_10535.method_9564());
        anvil.method_6965(2.0f, 40);
    }
}
