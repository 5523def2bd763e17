package net.telrelin.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.telrelin.TelreLin;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Translation helpers whose fallback text comes from the bundled English lang file.
 */
public final class ChaosText {
    /**
     * Filled by load and never cleared; loading again overwrites existing keys.
     */
    private static final Map<String, String> FALLBACK = new HashMap<>();

    private ChaosText() {}

    public static void load() {
        try (InputStream in = ChaosText.class.getResourceAsStream("/assets/telrelin/lang/en_us.json")) {
            // Without the resource the map stays empty, so tr passes a null fallback and fallback
            // returns the key itself.
            if (in == null) {
                return;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // A non-string value throws; the catch below keeps the entries already read.
            json.entrySet().forEach(e -> FALLBACK.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception e) {
            TelreLin.LOGGER.warn("Could not load fallback translations", e);
        }
    }

    /** Translation component whose missing-translation fallback is the bundled English text. */
    public static class_5250 tr(String key, Object... args) {
        return class_2561.method_48322(key, FALLBACK.get(key), args);
    }

    /** English for a key as a plain String, or the key itself when unknown. */
    public static String fallback(String key) {
        return FALLBACK.getOrDefault(key, key);
    }

    /** Formats a tick count as m:ss. */
    public static String formatTicks(int ticks) {
        // 20 ticks per second, negatives clamp to 0 and leftover ticks are dropped; 1250 ticks is
        // 62 s, shown as "1:02".
        int totalSeconds = Math.max(0, ticks) / 20;
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
