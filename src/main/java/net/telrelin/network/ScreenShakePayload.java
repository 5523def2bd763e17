/*
 * Tells the receiver to shake the screen, sending a float intensity and then an integer tick count
 * under the "screen_shake" id.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Brief screen jitter with the given intensity and duration. */
public record ScreenShakePayload(float intensity, int ticks) implements class_8710 {

    public static final class_8710.class_9154<ScreenShakePayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("screen_shake"));
    public static final class_9139<class_2540, ScreenShakePayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), ScreenShakePayload::new);

    private ScreenShakePayload(class_2540 buf) {
        // The float is read first and the tick count second, matching write. Swapping the order on
        // one side alone would misread both values.
        this(buf.readFloat(), buf.method_10816());
    }

    private void write(class_2540 buf) {
        buf.method_52941(intensity);
        buf.method_10804(ticks);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
