/*
 * Client-to-server click on a Dealliger dialogue, carrying the target entity id and a choice code;
 * ChaosNetworking routes it to DealligerEntity.onChoice. Both ints are written and read in the
 * same order.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Client → server: the player's click on a Dealliger dialogue button. */
public record DealligerChoicePayload(int entityId, int choice) implements class_8710 {
    /**
     * Codes for the choice field. Values other than 0 and 1 still decode, because the codec does
     * not check them.
     */
    public static final int SLOTS = 0;
    public static final int TRADE = 1;

    public static final class_8710.class_9154<DealligerChoicePayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("dealliger_choice"));
    public static final class_9139<class_2540, DealligerChoicePayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), DealligerChoicePayload::new);

    private DealligerChoicePayload(class_2540 buf) {
        this(buf.method_10816(), buf.method_10816());
    }

    private void write(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_10804(choice);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
