/*
 * Syncs the HUD countdown by sending the ticks left, the interval and a paused flag, written and
 * read in that order under the "timer_sync" id.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Countdown sync for the HUD. */
public record TimerSyncPayload(int ticksLeft, int interval, boolean paused) implements class_8710 {

    public static final class_8710.class_9154<TimerSyncPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("timer_sync"));
    public static final class_9139<class_2540, TimerSyncPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), TimerSyncPayload::new);

    private TimerSyncPayload(class_2540 buf) {
        // Both integers are read with the same method in the order write sends them. If only one
        // side is reordered, ticksLeft and interval swap without any error.
        this(buf.method_10816(), buf.method_10816(), buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_10804(ticksLeft);
        buf.method_10804(interval);
        buf.method_52964(paused);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
