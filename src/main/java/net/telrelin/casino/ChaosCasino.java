/*
 * Connects the mod to the ChaosCore casino: it aliases TelreLin ids onto ChaosCore ones, feeds
 * event boosts into the payout and jackpot modifiers, forwards wagers to the event manager, grants
 * advancements for plays and dice rolls, and claims game 0 for a nearby living Dealliger. Every
 * modifier call rebuilds the boost list through boosts(), so results follow the events running at
 * that moment. Each event-based hook has no effect while ChaosServer.get() returns null.
 */
package net.telrelin.casino;

import java.util.ArrayList;
import java.util.List;

import net.chaoscore.ChaosCore;
import net.chaoscore.casino.Casino;
import net.chaoscore.casino.CasinoModifiers;
import net.chaoscore.entity.DiceSlimeEntity;
import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** Mod side of the Casino module: id aliases, event-sourced modifiers and table rules. */
public final class ChaosCasino {

    /** Maximum squared distance between a player and the Dealliger for a table action. */
    private static final double MAX_DISTANCE_SQ = 64.0;

    private ChaosCasino() {
    }

    public static void register() {
        // TelreLin ids resolve to ChaosCore's items and entity.
        for (String path : List.of("chip_1", "chip_10", "chip_100", "lucky_seven", "free_spin_ticket",
            "dice_slime_spawn_egg")) {
            class_7923.field_41178.addAlias(TelreLin.id(path), ChaosCore.id(path));
        }
        class_7923.field_41177.addAlias(TelreLin.id("dice_slime"), ChaosCore.id("dice_slime"));

        // Combine the boosts of all running events the player takes part in.
        Casino.registerModifiers(new CasinoModifiers() {
            @Override
            public double payoutMultiplier(class_3222 player) {
                // Multipliers compound: boosts of 1.5 and 2.0 give 3.0, and no boosts give the
                // neutral 1.0.
                double multiplier = 1.0;
                for (CasinoBoost boost : boosts(player)) {
                    multiplier *= boost.payoutMultiplier();
                }
                return multiplier;
            }

            @Override
            public double jackpotMultiplier(class_3222 player) {
                double multiplier = 1.0;
                for (CasinoBoost boost : boosts(player)) {
                    multiplier *= boost.jackpotMultiplier();
                }
                return multiplier;
            }

            @Override
            public int jackpotBonus(class_3222 player) {
                // Flat bonuses add up rather than multiply, starting from 0 when the player has no
                // boosts.
                int bonus = 0;
                for (CasinoBoost boost : boosts(player)) {
                    bonus += boost.jackpotBonus();
                }
                return bonus;
            }
        });

        // Wagers are passed on to running events; plays grant advancements.
        Casino.WAGER.register((player, denomination) -> {
            ChaosServer chaos = ChaosServer.get();
            // With no ChaosServer available, the wager is dropped and no event sees it.
            if (chaos != null) {
                chaos.events().dispatchCasinoWager(player, denomination);
            }
        });
        Casino.PLAYED.register((player, game, bet, payout, jackpot) -> {
            if ("slots".equals(game)) {
                ChaosAdvancements.grant(player, ChaosAdvancements.FIRST_SPIN);
            }
            if (jackpot) {
                ChaosAdvancements.grant(player, ChaosAdvancements.JACKPOT);
            }
        });

        // A living Dealliger within reach hosts game 0 as a casino table.
        Casino.registerTable((player, action) -> {
            // A negative entity id means the action targets no entity, so this table returns
            // DEFAULT and does not claim the action.
            if (action.entityId() < 0) {
                return TriState.DEFAULT;
            }
            class_1297 held = player.method_51469().method_8469(action.entityId());
            // The entity must be a living Dealliger within 8 blocks, since 64 is the squared
            // limit; a dead, distant or different entity yields DEFAULT.
            if (!(held instanceof DealligerEntity dealer) || !dealer.method_5805()
                || player.method_5858(dealer) > MAX_DISTANCE_SQ) {
                return TriState.DEFAULT;
            }
            if (action.game() == 0) {
                // grant is called on every accepted game 0 action, not only the first one.
                ChaosAdvancements.grant(player, ChaosAdvancements.DEALLIGER_DEALS);
                return TriState.TRUE;
            }
            return TriState.DEFAULT;
        });

        // Rolling a six on a dice slime grants an advancement.
        DiceSlimeEntity.ROLLED.register((die, player, face) -> {
            if (face == 6) {
                ChaosAdvancements.grant(player, ChaosAdvancements.SIX);
            }
        });
    }

    /** Boosts from participated events still running for this player. */
    public static List<CasinoBoost> boosts(class_3222 player) {
        ChaosServer chaos = ChaosServer.get();
        List<CasinoBoost> boosts = new ArrayList<>();
        if (chaos == null) {
            return boosts;
        }
        // Each running instance counts separately, so two participating instances of the same
        // boosting event add its boost twice and its multipliers compound.
        for (EventInstance instance : chaos.events().running()) {
            ChaosEvent event = EventRegistry.get(instance.eventId());
            // A finished instance is skipped even though running() returned it, and participation
            // is matched against the player's method_5667() value.
            if (event instanceof CasinoBoost boost && !instance.isFinished()
                && instance.participants().contains(player.method_5667())) {
                boosts.add(boost);
            }
        }
        return boosts;
    }
}
