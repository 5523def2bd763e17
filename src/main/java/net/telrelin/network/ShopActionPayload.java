/*
 * Reports an action at a shop terminal as a block position, an action code, an index and a service
 * string. The action code is one of BUY, SELL, SERVICE or COMPACT (0 to 3). The index and service
 * string are sent with every action, whatever its code.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * An action at a shop terminal.
 * {@code action}: 0 = buy, 1 = sell, 2 = service, 3 = compact buy.
 */
public record ShopActionPayload(class_2338 pos, int action, int index, String service) implements class_8710 {

    public static final int BUY = 0;
    public static final int SELL = 1;
    public static final int SERVICE = 2;
    public static final int COMPACT = 3;

    public static final class_8710.class_9154<ShopActionPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("shop_action"));
    public static final class_9139<class_2540, ShopActionPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), ShopActionPayload::new);

    private ShopActionPayload(class_2540 buf) {
        // The position is read first to match write, and the service string uses the same 64 limit
        // here as in write.
        this(buf.method_10811(), buf.method_10816(), buf.method_10816(), buf.method_10800(64));
    }

    private void write(class_2540 buf) {
        buf.method_10807(pos);
        buf.method_10804(action);
        buf.method_10804(index);
        buf.method_10788(service, 64);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
