/*
 * The client's answer during configuration, carrying its protocol number and mod version.
 * ChaosNetworking compares only protocol with PROTOCOL to complete or refuse the join; modVersion
 * appears only in the mismatch message.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record HandshakeReplyPayload(int protocol, String modVersion) implements class_8710 {
    public static final class_8710.class_9154<HandshakeReplyPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("handshake_reply"));
    public static final class_9139<class_2540, HandshakeReplyPayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), HandshakeReplyPayload::new);

    /**
     * Field order mirrors write and HandshakePayload: the int first, then the string.
     */
    private HandshakeReplyPayload(class_2540 buf) {
        this(buf.method_10816(), buf.method_19772());
    }

    private void write(class_2540 buf) {
        buf.method_10804(protocol);
        buf.method_10814(modVersion);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
