/*
 * Registers casino events with the event registry: a one-shot that adds free spins to a player's
 * saved casino stats, three timed boosts whose fixed multipliers are read through CasinoBoost
 * while they run, and a quest that counts chips wagered toward a goal. register() must run for any
 * of them to exist. The boost and quest classes hold only their configured values and leave timing
 * and progress to their base classes.
 */
package net.telrelin.event.impl.v13;

import java.util.Set;

import net.chaoscore.casino.CasinoSavedData;
import net.telrelin.casino.CasinoBoost;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.PlayerActionEvent;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_3222;

/**
 * Casino events: timed {@link CasinoBoost} modifier events, a wagering quest, and a one-shot
 * that grants free spins.
 */
public final class CasinoEvents {

    /** Free spins granted by {@code free_spins}. */
    public static final int FREE_SPINS = 5;

    private CasinoEvents() {
    }

    public static void register() {
        EventRegistry.register(new PlayerActionEvent("free_spins", Tier.BASIC, Polarity.POSITIVE, Set.of(),
                (player, ctx) -> {
                    // Adds to the stored count rather than setting it, so repeated triggers stack
                    // for the same player.
                    CasinoSavedData.get(ctx.server()).stats(player.method_5667()).freeSpins += FREE_SPINS;
                    player.method_64398(ChaosText.tr("telrelin.free_spins.got", FREE_SPINS).method_27692(class_124.field_1065));
                }));

        // The values after the duration are payout multiplier, jackpot multiplier and jackpot
        // bonus: lucky_hour pays 1.5×, cold_streak halves payouts, and jackpot_fever doubles
        // jackpots and adds 100 for 600 seconds.
        EventRegistry.register(new BoostEvent("lucky_hour", Tier.RARE, Polarity.POSITIVE, 300, 1.5, 1.0, 0));
        EventRegistry.register(new BoostEvent("cold_streak", Tier.RARE, Polarity.NEGATIVE, 300, 0.5, 1.0, 0));
        EventRegistry.register(new BoostEvent("jackpot_fever", Tier.EPIC, Polarity.POSITIVE, 600, 1.0, 2.0, 100));
        EventRegistry.register(new HighRollerQuest("high_roller"));
    }

    /** A timed event with flat casino-table modifiers for its duration. */
    public static class BoostEvent extends TimedPlayerEvent implements CasinoBoost {
        private final double payout;
        private final double jackpot;
        private final int bonus;

        BoostEvent(String path, Tier tier, Polarity polarity, int seconds, double payout, double jackpot, int bonus) {
            // seconds is passed for both timing arguments; the "casino_boost" tag is shared by all
            // three boosts.
            super(path, tier, polarity, seconds, seconds, Set.of("casino_boost"));
            this.payout = payout;
            this.jackpot = jackpot;
            this.bonus = bonus;
        }

        @Override
        public double payoutMultiplier() {
            return payout;
        }

        @Override
        public double jackpotMultiplier() {
            return jackpot;
        }

        @Override
        public int jackpotBonus() {
            return bonus;
        }
    }

    /** Wager a goal amount of chips at the casino; pays a chip reward when met. */
    public static class HighRollerQuest extends QuestEvent {
        HighRollerQuest(String path) {
            super(path, Tier.EPIC, 300);
            // Defaults of goal 200 and reward 100 that ctx.params() can override.
            param("goal", 200);
            param("reward", 100);
        }

        @Override
        protected int rollGoal(EventContext ctx) {
            // A goal param of 0 or less becomes 1, so a quest never starts with a goal of zero or
            // below.
            return Math.max(1, ctx.params().getInt("goal"));
        }

        @Override
        protected void setup(EventInstance instance, EventContext ctx) {
            // The reward is fixed in instance data at setup, with negatives clamped to 0, so
            // reward() pays the value set when the quest began.
            instance.data().method_10569("reward", Math.max(0, ctx.params().getInt("reward")));
        }

        @Override
        protected boolean paysChips() {
            // The base class is told not to pay chips; this quest pays through reward() instead.
            return false;
        }

        @Override
        public void onCasinoWager(EventInstance instance, class_3222 player, long spent) {
            // Adds in long arithmetic and caps at Integer.MAX_VALUE before the cast: progress
            // 2,147,483,000 plus 1,000 gives 2,147,483,647 instead of a negative wrap.
            setProgress(instance, player, (int) Math.min(Integer.MAX_VALUE, progress(instance, player.method_5667()) + spent));
        }

        @Override
        protected void reward(EventInstance instance, class_3222 player) {
            // Reads the reward stored in setup, with 100 as the fallback argument.
            EconomyRewards.reward(player, instance.data().method_68083("reward", 100), "telrelin.chips.reason.quest");
        }

        @Override
        protected void punish(EventInstance instance, class_3222 player) {
        }
    }
}
