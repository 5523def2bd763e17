/*
 * Sends one objective's progress as four strings followed by three integers, written and read in
 * the same order under the "quest_progress" id. The state field is meant to hold RUNNING,
 * COMPLETED or FAILED (0, 1 and 2), but any other integer is carried through unchanged.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Quest progress data for one objective. */
public record QuestProgressPayload(String eventId, String objectiveKey,
                                   String item, String text,
                                   int progress, int goal, int state) implements class_8710 {

    public static final int RUNNING = 0;
    public static final int COMPLETED = 1;
    public static final int FAILED = 2;

    public static final class_8710.class_9154<QuestProgressPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("quest_progress"));
    public static final class_9139<class_2540, QuestProgressPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), QuestProgressPayload::new);

    /**
     * The four string reads map by position to eventId, objectiveKey, item and text. Reordering
     * the record components therefore needs the same change in write.
     */
    private QuestProgressPayload(class_2540 buf) {
        this(buf.method_19772(), buf.method_19772(), buf.method_19772(), buf.method_19772(),
                buf.method_10816(), buf.method_10816(), buf.method_10816());
    }

    private void write(class_2540 buf) {
        buf.method_10814(eventId);
        buf.method_10814(objectiveKey);
        buf.method_10814(item);
        buf.method_10814(text);
        buf.method_10804(progress);
        buf.method_10804(goal);
        buf.method_10804(state);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
