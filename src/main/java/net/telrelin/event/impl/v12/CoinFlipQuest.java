/*
 * A basic quest settled by a single chat message: a recognised heads or tails call flips a coin,
 * completes the quest on a match and fails it otherwise. The base quest's chip payout is turned
 * off and no goal is rolled. reward pays a fixed 10 chips, while punish charges up to 5 only when
 * a call was recorded in the player's data, so a quest that ends without a call costs nothing.
 */
package net.telrelin.event.impl.v12;

import java.util.Locale;
import java.util.Random;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

/**
 * Coin flip in chat: call heads or tails. Win and take 10 chips;
 * lose your call and a measly 5 chips still leaves your pocket.
 */
public class CoinFlipQuest extends QuestEvent {

    private final Random random = new Random();

    public CoinFlipQuest(String path) {
        super(path, Tier.BASIC, 30);
    }

    @Override
    protected boolean paysChips() {
        return false;
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        // No numeric goal: one chat call decides the outcome.
        return 0;
    }

    /** Accepted calls: 0 = heads, 1 = tails (English and Czech), -1 = anything else. */
    static int parse(String message) {
        // Trimming and root-locale lowercasing make " HEADS " match; anything not exactly a listed
        // word, such as "heads!", returns -1.
        String text = message.trim().toLowerCase(Locale.ROOT);
        if (text.equals("heads") || text.equals("panna") || text.equals("hlava")) {
            return 0;
        }
        if (text.equals("tails") || text.equals("orel")) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onChat(EventInstance instance, class_3222 player, String message) {
        // Players whose quest is no longer running are ignored, so calls after a win or loss do
        // nothing.
        if (state(instance, player.method_5667()) != QuestProgressPayload.RUNNING) {
            return;
        }
        int call = parse(message);
        // Ordinary chat that isn't a call is ignored instead of failing the quest.
        if (call < 0) {
            return;
        }
        int coin = random.nextInt(2);
        // Recorded before complete or fail so punish can tell a lost call from a quest that ended
        // without one.
        playerData(instance, player.method_5667()).method_10556("called", true);
        V12.sound(player, class_3417.field_24063, 1.0f, 1.8f);
        V12.say(player, "telrelin.coin_flip.result", class_124.field_1054,
                ChaosText.tr("telrelin.coin_flip.side" + coin));
        if (coin == call) {
            complete(instance, player);
        } else {
            fail(instance, player);
        }
    }

    @Override
    protected void reward(EventInstance instance, class_3222 player) {
        V12.chips(player, 10);
    }

    @Override
    protected void punish(EventInstance instance, class_3222 player) {
        // Only a lost call costs anything (and only if they actually called).
        if (instance == null || !playerData(instance, player.method_5667()).method_68566("called", false)) {
            return;
        }
        // The message reports what takeChips returns and is skipped when that is 0.
        long taken = V12.takeChips(player, 5L);
        if (taken > 0) {
            V12.say(player, "telrelin.coin_flip.lost", class_124.field_1061, taken);
        }
    }
}
