/*
 * Chat quiz: setup picks a random question index, stores it under "question", and sends the
 * question to every target. objectiveText shows the same question key. onChat compares each
 * running player's trimmed message with ANSWERS at that index; a match calls complete, and any
 * other integer gets a "wrong" reply.
 */
package net.telrelin.quest.impl;

import java.util.List;
import java.util.Locale;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_3222;

/** Say the right number in chat. */
public class TriviaQuest extends QuestEvent {
    /** Indexed by {@code quest.telrelin.trivia.qN}; keep in sync with the lang file. */
    public static final List<Integer> ANSWERS = List.of(4, 64, 8, 3, 9, 14, 16, 5, 12, 3, 1, 8, 20, 7, 2);

    public TriviaQuest(String path) { super(path, Tier.RARE, 60); }

    @Override protected int rollGoal(EventContext ctx) { return 0; }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        // The index is stored in instance data so that onChat and objectiveText read the same
        // question.
        int question = ctx.random().nextInt(ANSWERS.size());
        instance.data().method_10569("question", question);
        for (class_3222 player : ctx.targets()) {
            // Only the setup targets get this message; players who join later see the question
            // only through objectiveText.
            player.method_64398(ChaosText.tr("telrelin.trivia.ask",
                            ChaosText.tr(questionKey(question))).method_27692(class_124.field_1075));
        }
    }

    /**
     * Question 0 maps to "quest.telrelin.trivia.q1".
     */
    private static String questionKey(int question) { return "quest.telrelin.trivia.q" + (question + 1); }

    @Override protected String objectiveText(EventInstance instance) {
        // Returns the question's translation key, not its resolved text.
        return questionKey(instance.data().method_68083("question", 0));
    }

    @Override
    public void onChat(EventInstance instance, class_3222 player, String message) {
        // Players who are no longer running, for example already completed, are ignored.
        if (state(instance, player.method_5667()) != QuestProgressPayload.RUNNING) return;
        int answer = ANSWERS.get(instance.data().method_68083("question", 0));
        // Compares the trimmed message with the answer's decimal string. For example, " 64 "
        // matches an answer of 64.
        if (message.trim().toLowerCase(Locale.ROOT).equals(String.valueOf(answer))) {
            complete(instance, player);
        } else if (message.trim().matches("-?\\d+")) {
            player.method_64398(ChaosText.tr("telrelin.quiz.wrong").method_27692(class_124.field_1061));
        }
    }
}
