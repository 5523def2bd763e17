/*
 * Runs a chat race for chips. Setup picks a random entry of WORDS, appends a digit, stores the
 * result in the instance data under "word" and shows it to every target. Each chat message from a
 * player still in the RUNNING state is trimmed, lower-cased and compared exactly; the first match
 * calls finishRace. reward pays 20 chips, while the base chip payout is switched off and punish
 * does nothing.
 */
package net.telrelin.event.impl.v12;

import java.util.List;
import java.util.Locale;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.minecraft.class_124;
import net.minecraft.class_3222;

/** First to type the shown word in chat wins chips. */
public class QuickFingersQuest extends QuestEvent {
    /**
     * All entries are lower case, which matters because onChat lower-cases the message before an
     * exact comparison.
     */
    static final List<String> WORDS = List.of("creeper", "netherite", "obsidian", "chaos", "redstone",
            "enderman", "beacon", "axolotl", "trident", "elytra", "lodestone", "amethyst",
            "piglin", "warden", "shulker", "jackpot");

    public QuickFingersQuest(String path) {
        super(path, Tier.RARE, 30);
    }

    @Override
    protected boolean paysChips() {
        return false;
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        return 0; // the race is one message, not a counter
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        StringBuilder word = new StringBuilder(WORDS.get(ctx.random().nextInt(WORDS.size())));
        // The digit is 0 to 9, e.g. "beacon" plus 7 gives "beacon7", so there are 16 times 10
        // possible answers.
        word.append(ctx.random().nextInt(10)); // trailing digit
        instance.data().method_10582("word", word.toString());
        for (class_3222 player : ctx.targets()) {
            V12.say(player, "telrelin.quick_fingers.word", class_124.field_1075, word.toString());
        }
    }

    public static String word(EventInstance instance) {
        // Falls back to an empty string when no word has been stored.
        return instance.data().method_68564("word", "");
    }

    @Override
    protected String objectiveText(EventInstance instance) {
        return word(instance);
    }

    @Override
    public void onChat(EventInstance instance, class_3222 player, String message) {
        if (state(instance, player.method_5667()) != QuestProgressPayload.RUNNING) return; // already finished
        // Surrounding spaces and letter case are ignored, e.g. "  Beacon7 " matches "beacon7".
        if (message.trim().toLowerCase(Locale.ROOT).equals(word(instance))) {
            finishRace(instance, player);
        }
    }

    @Override
    protected void reward(EventInstance instance, class_3222 player) {
        V12.chips(player, 20);
    }

    @Override
    protected void punish(EventInstance instance, class_3222 player) {
    }
}
