/*
 * An empty request under the "journal_request" id: write puts nothing into the buffer and the
 * buffer constructor reads nothing. The packet is identified only by its TYPE.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Request for the journal data; carries no fields. */
public record JournalRequestPayload() implements class_8710 {

    public static final class_8710.class_9154<JournalRequestPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("journal_request"));
    public static final class_9139<class_2540, JournalRequestPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), JournalRequestPayload::new);

    /**
     * The buffer is ignored because there are no fields to decode.
     */
    private JournalRequestPayload(class_2540 buf) {
        this();
    }

    private void write(class_2540 buf) {
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
