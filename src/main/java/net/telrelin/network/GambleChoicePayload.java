/*
 * Client-to-server answer to a gamble offer, sent as a single boolean; ChaosNetworking passes
 * risk, along with the sending player, to GambleQuest.onChoice.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * risk is the only field, so the wire form is one boolean.
 */
public record GambleChoicePayload(boolean risk) implements class_8710 {
    public static final class_8710.class_9154<GambleChoicePayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("gamble_choice"));
    public static final class_9139<class_2540, GambleChoicePayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), GambleChoicePayload::new);

    private GambleChoicePayload(class_2540 buf) {
        this(buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_52964(risk);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
