/*
 * Carries an edited settings set from the Journal to the server: the common JSON text, a per-id
 * enabled map and an applyBorder flag. The wire order is the JSON, the map size, the id and flag
 * pairs, then applyBorder, and the private constructor reads in exactly that order.
 * JournalService.onUpdate consumes it after its permission check.
 */
package net.telrelin.network;

import java.util.LinkedHashMap;
import java.util.Map;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Client → server: a new settings set from the Journal's edit form. */
public record ConfigUpdatePayload(String commonJson, Map<String, Boolean> enabled, boolean applyBorder)
        implements class_8710 {
    public static final class_8710.class_9154<ConfigUpdatePayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("config_update"));
    public static final class_9139<class_2540, ConfigUpdatePayload> CODEC =
            class_8710.method_56484((p, buf) -> p.write(buf), ConfigUpdatePayload::new);

    private ConfigUpdatePayload(class_2540 buf) {
        // The same 1 << 18 (262144) bound is passed to both the read and the write of commonJson.
        this(buf.method_10800(1 << 18), readEnabled(buf), buf.readBoolean());
    }

    private static Map<String, Boolean> readEnabled(class_2540 buf) {
        // size comes from the sender. A negative value skips the loop and gives an empty map, and
        // a duplicate id keeps the last flag while holding its first position in the
        // LinkedHashMap.
        int size = buf.method_10816();
        Map<String, Boolean> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(buf.method_19772(), buf.readBoolean());
        }
        return map;
    }

    private void write(class_2540 buf) {
        buf.method_10788(commonJson, 1 << 18);
        buf.method_10804(enabled.size());
        enabled.forEach((id, on) -> {
            buf.method_10814(id);
            buf.method_52964(on);
        });
        buf.method_52964(applyBorder);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
