/*
 * Server-to-client gamble offer holding a tick count and a variant string. write emits ticks then
 * variant, and the private constructor reads them back in that order; ChaosNetworking registers it
 * as play S2C.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The codec does not check variant or ticks, so any string or int survives the round trip.
 */
public record GambleOfferPayload(int ticks, String variant) implements class_8710 {
    public static final class_8710.class_9154<GambleOfferPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("gamble_offer"));
    public static final class_9139<class_2540, GambleOfferPayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), GambleOfferPayload::new);

    private GambleOfferPayload(class_2540 buf) {
        this(buf.method_10816(), buf.method_19772());
    }

    private void write(class_2540 buf) {
        buf.method_10804(ticks);
        buf.method_10814(variant);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
