/*
 * Tells the client that an event began, with its EventEntry and duration in ticks. Encoding hands
 * the entry to EventEntry.write and read and then adds the duration, so both sides follow
 * EventEntry's field order.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** An event just went live. */
public record EventStartedPayload(EventEntry event, int durationTicks) implements class_8710 {
    public static final class_8710.class_9154<EventStartedPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("event_started"));
    public static final class_9139<class_2540, EventStartedPayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), EventStartedPayload::new);

    /**
     * EventEntry.read must come before the duration to match write.
     */
    private EventStartedPayload(class_2540 buf) {
        this(EventEntry.read(buf), buf.method_10816());
    }

    private void write(class_2540 buf) {
        event.write(buf);
        buf.method_10804(durationTicks);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
