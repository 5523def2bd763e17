/*
 * Sends a terminal's position along with its buy offers, sell offers and a map of priced services.
 * write encodes the position, the buy list, the sell list and then the services, and the buffer
 * constructor decodes them in that order. readOffers serves both lists because writeOffers gives
 * them the same layout.
 */
package net.telrelin.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.telrelin.TelreLin;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Terminal opened with its stock + service list. */
public record ShopOpenPayload(class_2338 pos, List<ShopOpenPayload.Offer> buy, List<ShopOpenPayload.Offer> sell,
                              Map<String, Integer> services) implements class_8710 {

    public static final class_8710.class_9154<ShopOpenPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("shop_open"));
    public static final class_9139<class_2540, ShopOpenPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), ShopOpenPayload::new);

    /**
     * One offer: an item string, a count, a price and a loot flag, written and read in that order.
     */
    public record Offer(String item, int count, int price, boolean loot) {}

    private ShopOpenPayload(class_2540 buf) {
        this(buf.method_10811(), readOffers(buf), readOffers(buf), readServices(buf));
    }

    private static List<Offer> readOffers(class_2540 buf) {
        // The count read from the buffer is capped at 512, so a count of 600 builds a list of only
        // 512 offers. Each offer consumes four values.
        int size = Math.min(buf.method_10816(), 512);
        List<Offer> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new Offer(buf.method_19772(), buf.method_10816(), buf.method_10816(), buf.readBoolean()));
        }
        return list;
    }

    private static Map<String, Integer> readServices(class_2540 buf) {
        // The cap here is 64, so a count of 100 reads 64 key–price pairs. LinkedHashMap keeps them
        // in the order they were read.
        int size = Math.min(buf.method_10816(), 64);
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(buf.method_19772(), buf.method_10816());
        }
        return map;
    }

    private static void writeOffers(class_2540 buf, List<Offer> offers) {
        buf.method_10804(offers.size());
        for (Offer o : offers) {
            buf.method_10814(o.item());
            buf.method_10804(o.count());
            buf.method_10804(o.price());
            buf.method_52964(o.loot());
        }
    }

    private void write(class_2540 buf) {
        buf.method_10807(pos);
        writeOffers(buf, buy);
        writeOffers(buf, sell);
        buf.method_10804(services.size());
        services.forEach((key, price) -> {
            buf.method_10814(key);
            buf.method_10804(price);
        });
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
