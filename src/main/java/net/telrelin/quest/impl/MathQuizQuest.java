/*
 * Sets an a × b + c problem for players to answer in chat. Setup rolls the operands, stores the
 * problem text and its answer in instance data, and sends the question to each target. onChat
 * completes a running player whose trimmed message exactly matches the answer.
 */
package net.telrelin.quest.impl;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_3222;

/**
 * The Math Quiz Quest. Solve a math operation in the chat.
 */
public class MathQuizQuest extends QuestEvent {

    public MathQuizQuest(String id) {
        super(id, Tier.RARE, 45);
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        return 0; // The objective is the answer itself.
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        // The ranges are a from 3 to 19, b from 2 to 10 and c from 1 to 30, so the answer lies
        // between 7 and 220.
        int a = 3 + ctx.random().nextInt(17);
        int b = 2 + ctx.random().nextInt(9);
        int c = 1 + ctx.random().nextInt(30);
        instance.data().method_10582("problem", a + " × " + b + " + " + c);
        // For example, a = 7, b = 4 and c = 5 store the answer 33.
        instance.data().method_10569("answer", a * b + c);

        for (var player : ctx.targets()) {
            player.method_64398(ChaosText.tr("telrelin.math.ask", a + " × " + b + " + " + c)
                .method_27692(class_124.field_1075));
        }
    }

    public static int answer(EventInstance instance) {
        // A missing "answer" entry reads as 0.
        return instance.data().method_68083("answer", 0);
    }

    @Override
    protected String objectiveText(EventInstance instance) {
        return instance.data().method_68564("problem", "");
    }

    @Override
    public void onChat(EventInstance instance, class_3222 player, String message) {
        if (state(instance, player.method_5667()) != QuestProgressPayload.RUNNING) {
            return;
        }

        String text = message.trim();
        // This is an exact string comparison after trimming: " 33 " matches 33, while "033" or
        // "+33" do not.
        if (text.equals(String.valueOf(answer(instance)))) {
            complete(instance, player);
        } else if (text.matches("-?\\d+")) {
            // Only numeric attempts get a reply.
            player.method_64398(ChaosText.tr("telrelin.quiz.wrong")
                .method_27692(class_124.field_1061));
        }
    }
}
