/*
 * Starts a roulette spin. The winning entry is encoded first, then the decoy list through the
 * buffer's collection helpers using EventEntry's own read and write, then the spin length in
 * ticks, all under the "roulette_start" id.
 */
package net.telrelin.network;

import java.util.List;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Starts a roulette spin that lands on {@link #result()}, with decoy entries around it. */
public record RouletteStartPayload(EventEntry result, List<EventEntry> decoys, int durationTicks) implements class_8710 {

    public static final class_8710.class_9154<RouletteStartPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("roulette_start"));
    public static final class_9139<class_2540, RouletteStartPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), RouletteStartPayload::new);

    private RouletteStartPayload(class_2540 buf) {
        // method_34066 calls EventEntry::read once for each element, mirroring the lambda in write
        // that calls e.write for each decoy.
        this(EventEntry.read(buf), buf.method_34066(EventEntry::read), buf.method_10816());
    }

    private void write(class_2540 buf) {
        result.write(buf);
        buf.method_34062(decoys, (b, e) -> e.write(b));
        buf.method_10804(durationTicks);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
