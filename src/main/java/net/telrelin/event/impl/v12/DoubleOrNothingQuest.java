/*
 * A gamble quest in two variants picked by the market flag: double-or-nothing stakes 20% of the
 * player's chips on a coin flip paying 2x or 0x, while the stock market stakes 25% on a weighted
 * multiplier. reward bets only when the player's stored choice is 1, then moves just the
 * difference between payout and stake through the chip balance and reports stake, payout and
 * multiplier.
 */
package net.telrelin.event.impl.v12;

import java.util.Random;

import net.chaoscore.economy.Chips;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.impl.GambleQuest;
import net.minecraft.class_124;
import net.minecraft.class_3222;

/**
 * Gamble a share of your chips: double them or lose them - or ride the stock
 * market.
 */
public class DoubleOrNothingQuest extends GambleQuest {

    /** Stock market payout multipliers and their weights. */
    private static final double[] MARKET = {0, 0.5, 1.0, 1.5, 2.0, 3.0};
    /**
     * Weights line up with MARKET by index and sum to 100, so 0x is 25%, 0.5x 20%, 1x, 1.5x and 2x
     * 15% each, and 3x 10%.
     */
    private static final int[] MARKET_WEIGHTS = {25, 20, 15, 15, 15, 10};

    private final boolean market;
    private final Random random = new Random();

    public DoubleOrNothingQuest(String path, Tier tier, boolean market) {
        super(path, tier, 30);
        this.market = market;
    }

    @Override
    protected String variant() {
        return market ? "telrelin.stock_market" : "telrelin.double_or_nothing";
    }

    /** The stake behind this bet: a share of the player's chips, at least 1. */
    static long stake(class_3222 player, double share) {
        long chips = Chips.value(player);
        // Floored share with a minimum of 1: 7 chips at 0.20 gives floor(1.4) = 1; a zero or
        // negative balance gives 0, which reward treats as no bet.
        return chips <= 0 ? 0 : Math.max(1, (long) Math.floor(chips * share));
    }

    /** Weighted payout-multiplier roll. */
    static double rollMarket(Random random) {
        int total = 0;
        for (int weight : MARKET_WEIGHTS) {
            total += weight;
        }
        // Subtracting weights in order picks the first bucket that takes roll below zero; roll 30
        // gives 30-25=5, then 5-20=-15, so 0.5x.
        int roll = random.nextInt(total);
        for (int i = 0; i < MARKET.length; i++) {
            roll -= MARKET_WEIGHTS[i];
            if (roll < 0) {
                return MARKET[i];
            }
        }
        // Neutral 1x if the loop ends without a pick.
        return 1.0;
    }

    @Override
    protected void reward(EventInstance instance, class_3222 player) {
        // Any choice other than 1, including a missing value read as 0, leaves the chips
        // untouched.
        if (playerData(instance, player.method_5667()).method_68083("choice", 0) != 1) {
            V12.say(player, variant() + ".kept", class_124.field_1080);
            return;
        }
        long stake = stake(player, market ? 0.25 : 0.20);
        if (stake <= 0) {
            V12.say(player, "telrelin.chips.none", class_124.field_1080);
            return;
        }
        double multiplier = market ? rollMarket(random) : (random.nextBoolean() ? 2.0 : 0.0);
        // Stake 40 at 1.5x pays 60 and +20 is given; at 0.5x pays 20 and 20 is taken; at 1x
        // nothing moves.
        long payout = Math.round(stake * multiplier);
        long change = payout - stake;
        if (change > 0) {
            Chips.give(player, change);
        } else if (change < 0) {
            V12.takeChips(player, -change);
        }
        String key = market ? "telrelin.stock_market.result"
                : change > 0 ? "telrelin.double_or_nothing.won" : "telrelin.double_or_nothing.lost";
        // Green for a gain or break-even, red for a loss.
        V12.say(player, key, change >= 0 ? class_124.field_1065 : class_124.field_1061,
                stake, payout, String.valueOf(multiplier));
    }
}
