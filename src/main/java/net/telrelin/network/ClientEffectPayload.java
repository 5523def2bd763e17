/*
 * Server-to-client message naming a client effect and how many ticks it lasts; write emits effect
 * then ticks, and the private constructor reads them back in the same order.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** A named client-side effect with a duration in ticks. */
public record ClientEffectPayload(String effect, int ticks) implements class_8710 {
    /**
     * Effect name the client can match on; the codec accepts any string and does no validation.
     */
    public static final String BLOOD_MOON = "blood_moon";

    public static final class_8710.class_9154<ClientEffectPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("client_effect"));
    public static final class_9139<class_2540, ClientEffectPayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), ClientEffectPayload::new);

    /**
     * Reads fields in the order write emits them; reordering either side would misread every later
     * field.
     */
    private ClientEffectPayload(class_2540 buf) {
        this(buf.method_19772(), buf.method_10816());
    }

    private void write(class_2540 buf) {
        buf.method_10814(effect);
        buf.method_10804(ticks);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
