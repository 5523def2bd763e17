package net.telrelin.network;

import java.util.List;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Every event currently ticking down, with its remaining and total duration. */
public record ActiveEventsPayload(List<Active> events) implements class_8710 {
    public static final class_8710.class_9154<ActiveEventsPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("active_events"));
    public static final class_9139<class_2540, ActiveEventsPayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), ActiveEventsPayload::new);

    /** One running event: its identity, remaining ticks (for the countdown), and its
     *  full duration (so the client can draw how much is left). */
    public record Active(EventEntry event, int remainingTicks, int totalTicks) {}

    private ActiveEventsPayload(class_2540 buf) {
        // Java evaluates arguments left to right, so this reads event, remaining, total in the
        // same order write() emits them.
        this(buf.method_34066(b -> new Active(EventEntry.read(b), b.method_10816(), b.method_10816())));
    }

    private void write(class_2540 buf) {
        // Written as a length-prefixed list of entries, each encoded with EventEntry's own layout.
        buf.method_34062(events, (b, a) -> {
            a.event.write(b);
            b.method_10804(a.remainingTicks);
            b.method_10804(a.totalTicks);
        });
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
