package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Sent first during configuration; a client without this channel is refused the join. */
public record HandshakePayload(int protocol, String modVersion) implements class_8710 {
    public static final class_8710.class_9154<HandshakePayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("handshake"));
    public static final class_9139<class_2540, HandshakePayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), HandshakePayload::new);

    /**
     * The protocol varint is read before the version string. Keep this order identical to
     * HandshakeReplyPayload so both sides stay easy to compare.
     */
    private HandshakePayload(class_2540 buf) {
        this(buf.method_10816(), buf.method_19772());
    }

    private void write(class_2540 buf) {
        // ChaosNetworking fills this with PROTOCOL and TelreLin.version().
        buf.method_10804(protocol);
        buf.method_10814(modVersion);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
