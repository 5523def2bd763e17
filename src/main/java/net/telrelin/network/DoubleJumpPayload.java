/*
 * Field-less client-to-server signal that the player wants a double jump; ChaosNetworking hands it
 * to LegendaryAbilities.onDoubleJump without reading any contents.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Client → server: the player requests a double jump. */
public record DoubleJumpPayload() implements class_8710 {
    public static final DoubleJumpPayload INSTANCE = new DoubleJumpPayload();
    public static final class_8710.class_9154<DoubleJumpPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("double_jump"));
    /**
     * With no fields, the codec is built from INSTANCE alone.
     */
    public static final class_9139<class_2540, DoubleJumpPayload> CODEC = class_9139.method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
