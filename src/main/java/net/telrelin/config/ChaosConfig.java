/*
 * Keeps the server-wide settings (Common) and the per-event settings (EventSettings by id) in
 * static fields that every getter reads. load() reads common.json and events.json from
 * config/telrelin, clamps Common, merges events.json with EventRegistry.all(), and writes both
 * files back. apply() is used by a settings screen: it validates a Common that was edited
 * elsewhere, switches enabled flags on events already known, and saves. load() should run after
 * events are registered, because only registered events get default weights and parameters added.
 * Each write goes to a temporary file that is then moved over the target.
 */
package net.telrelin.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.telrelin.TelreLin;
import net.telrelin.balance.Difficulty;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventParams;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.fabricmc.loader.api.FabricLoader;

/**
 * All server-relevant config lives in config/telrelin/:
 *  - common.json: timing, event pool, positive ratio, anti-repetition, border sizes
 *  - events.json: per-event enabled/weight plus the default tuning parameters
 */
public final class ChaosConfig {
    /**
     * Pretty printing and no HTML escaping keep characters such as '<' and '=' literal, so the
     * written files stay readable and easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("telrelin");

    /**
     * These start as defaults and an empty map. Until load() runs, isEnabled returns true and
     * weight returns each event's own default.
     */
    private static Common common = new Common();
    private static Map<String, EventSettings> events = new LinkedHashMap<>();

    /** Serialized to common.json; the field names are the JSON keys. */
    public static class Common {
        public int minIntervalSeconds = 300;   // 5 min
        public int maxIntervalSeconds = 600;   // 10 min
        public int rouletteSeconds = 5;        // roulette animation before an event
        /**
         * The keys are Tier.key() strings. validate fills in any missing tier and keeps unknown
         * keys.
         */
        public Map<String, Double> tierWeights = defaultTierWeights();
        public double positiveChance = 0.5;    // chance for a positive event
        public int antiRepeat = 10;            // number of recent events considered for anti-repetition
        public int afkSeconds = 0;
        public boolean pauseWhenEmpty = true;  // no rounds while nobody is online
        public int historySize = 200;          // number of recent rounds kept
        public Border border = new Border();
        public String difficulty = "normal";
        public boolean scaleWithPlayers = true;
    }

    /** Nether/end size 0 = automatic (overworld / 8, overworld). */
    public static class Border {
        public boolean enabled = true;
        public boolean applyOnce = true;
        public double centerX = 0;
        public double centerZ = 0;
        public double overworldSize = 20_000;
        public double netherSize = 0;
        public double endSize = 0;
    }

    private ChaosConfig() {}

    /**
     * A LinkedHashMap keeps Tier declaration order, so common.json lists the tiers in that order.
     */
    private static Map<String, Double> defaultTierWeights() {
        Map<String, Double> map = new LinkedHashMap<>();
        for (Tier tier : Tier.values()) map.put(tier.key(), tier.defaultWeight());
        return map;
    }

    public static Common common() {
        return common;
    }

    public static void load() {
        try {
            Files.createDirectories(DIR);
            // If common.json fails to parse, the exception skips everything below, so both the
            // common and events fields keep their previous values.
            common = read(DIR.resolve("common.json"), Common.class, new Common());
            validate(common);
            // Writing straight back adds fields that were missing from the file and stores the
            // clamped values.
            write(DIR.resolve("common.json"), common);

            Map<String, EventSettings> loaded = read(DIR.resolve("events.json"),
                    new TypeToken<LinkedHashMap<String, EventSettings>>() {}.getType(), new LinkedHashMap<>());
            Map<String, EventSettings> merged = new LinkedHashMap<>();
            for (ChaosEvent event : EventRegistry.all()) {
                String key = event.id().toString();
                EventSettings settings = loaded.getOrDefault(key, new EventSettings());
                // Only an event with no entry at all gets its default weight. An entry that exists
                // but has no "weight" key keeps the double default of 0.0.
                if (!loaded.containsKey(key)) settings.weight = event.defaultWeight();
                // The field is null only when the JSON explicitly says "params": null.
                if (settings.params == null) settings.params = new LinkedHashMap<>();
                for (Map.Entry<String, Number> param : event.defaultParams().entrySet()) {
                    // Existing values win over defaults. For example, defaults {radius:8} and a
                    // file with {radius:12, old:3} become {radius:12, old:3}, then retainAll below
                    // reduces that to {radius:12}.
                    settings.params.putIfAbsent(param.getKey(), param.getValue().doubleValue());
                }
                // Drop stale params that no longer exist in the event
                settings.params.keySet().retainAll(event.defaultParams().keySet());
                merged.put(key, settings);
            }
            // Keep entries for events that no longer exist (disabled/unused data survives)
            loaded.forEach(merged::putIfAbsent);
            // The whole map is replaced in a single assignment, and only after it is fully built.
            events = merged;
            write(DIR.resolve("events.json"), events);
        } catch (Exception e) {
            // A file that fails to parse is not overwritten, so a fixed file is picked up
            // on the next load.
            TelreLin.LOGGER.error("Failed to load Broken Mayhem config, using defaults (files were not overwritten)", e);
        }
    }

    /**
     * The order matters here. min is clamped first, and then max is clamped from min, so max is
     * always at least min. min is at least 10, so the roulette upper bound min(30, min-1) is at
     * least 9 and never falls below the lower bound of 0 (Math.clamp throws when min > max). For
     * example, min=20 caps roulette at 19.
     */
    private static void validate(Common c) {
        c.minIntervalSeconds = Math.clamp(c.minIntervalSeconds, 10, 604_800);
        c.maxIntervalSeconds = Math.clamp(c.maxIntervalSeconds, c.minIntervalSeconds, 604_800);
        c.rouletteSeconds = Math.clamp(c.rouletteSeconds, 0, Math.min(30, c.minIntervalSeconds - 1));
        // Math.clamp lets NaN through unchanged, so non-finite values are replaced first. The same
        // reason applies to finite() in the border lines below.
        c.positiveChance = Double.isFinite(c.positiveChance) ? Math.clamp(c.positiveChance, 0.0, 1.0) : 0.5;
        c.antiRepeat = Math.clamp(c.antiRepeat, 0, 1000);
        c.afkSeconds = Math.clamp(c.afkSeconds, 0, 86_400);
        c.historySize = Math.clamp(c.historySize, 10, 10_000);
        if (c.tierWeights == null) c.tierWeights = defaultTierWeights();
        for (Tier tier : Tier.values()) if (!c.tierWeights.containsKey(tier.key())) c.tierWeights.put(tier.key(), tier.defaultWeight());
        if (c.border == null) c.border = new Border();
        c.border.overworldSize = Math.clamp(finite(c.border.overworldSize, 20_000), 10_000, 100_000);
        c.border.netherSize = Math.clamp(finite(c.border.netherSize, 0), 0, 59_999_968);
        c.border.endSize = Math.clamp(finite(c.border.endSize, 0), 0, 59_999_968);
        c.border.centerX = Math.clamp(finite(c.border.centerX, 0), -29_000_000, 29_000_000);
        c.border.centerZ = Math.clamp(finite(c.border.centerZ, 0), -29_000_000, 29_000_000);
        c.difficulty = Difficulty.byKey(c.difficulty).key();
        // A JSON null, NaN or negative tier weight becomes 0.0, which removes that tier from the
        // draw without removing its key.
        for (Map.Entry<String, Double> entry : c.tierWeights.entrySet()) {
            if (entry.getValue() == null || !Double.isFinite(entry.getValue()) || entry.getValue() < 0) {
                entry.setValue(0.0);
            }
        }
    }

    private static double finite(double value, double fallback) {
        return Double.isFinite(value) ? value : fallback;
    }

    // ── ModMenu screen bridge ──

    public static String commonJson() {
        return GSON.toJson(common);
    }

    /**
     * Gson returns null for empty input, so that gives defaults. The result is not validated until
     * apply().
     */
    public static Common parseCommon(String json) {
        Common parsed = GSON.fromJson(json, Common.class);
        return parsed == null ? new Common() : parsed;
    }

    /**
     * The ids come out in the events map's order, including entries kept for events that are no
     * longer registered.
     */
    public static List<String> disabledEvents() {
        List<String> disabled = new ArrayList<>();
        events.forEach((id, settings) -> {
            if (!settings.enabled) disabled.add(id);
        });
        return disabled;
    }

    public static void apply(Common updated, Map<String, Boolean> enabled) {
        // validate changes the object passed in, in place. Ids that are not already in the events
        // map are ignored rather than added.
        validate(updated);
        common = updated;
        enabled.forEach((id, on) -> {
            EventSettings settings = events.get(id);
            if (settings != null) settings.enabled = on;
        });
        try {
            Files.createDirectories(DIR);
            write(DIR.resolve("common.json"), common);
            write(DIR.resolve("events.json"), events);
        } catch (IOException e) {
            TelreLin.LOGGER.error("Failed to save Broken Mayhem config", e);
        }
    }

    public static Map<Tier, Double> tierWeights() {
        Map<Tier, Double> map = new EnumMap<>(Tier.class);
        for (Tier tier : Tier.values()) {
            // getOrDefault covers tiers that are absent from the map, and max(0, ...) keeps every
            // weight non-negative.
            map.put(tier, Math.max(0, common.tierWeights.getOrDefault(tier.key(), tier.defaultWeight())));
        }
        return map;
    }

    public static boolean isEnabled(ChaosEvent event) {
        EventSettings settings = events.get(event.id().toString());
        return settings == null || settings.enabled;
    }

    /**
     * Per-event weights are not clamped during load, so a negative weight from the file becomes 0
     * here.
     */
    public static double weight(ChaosEvent event) {
        EventSettings settings = events.get(event.id().toString());
        return settings == null ? event.defaultWeight() : Math.max(0, settings.weight);
    }

    public static EventParams params(ChaosEvent event) {
        EventSettings settings = events.get(event.id().toString());
        // When an event has no entry, null is passed instead of a parameter map.
        return new EventParams(event.defaultParams(), settings == null ? null : settings.params);
    }

    /** Effective nether border size (0 in the config = overworld / 8). */
    public static double netherBorderSize() {
        // For example, overworldSize 20000 with netherSize 0 gives 2500.
        return common.border.netherSize > 0 ? common.border.netherSize : common.border.overworldSize / 8;
    }

    public static double endBorderSize() {
        // An endSize of 0 or less uses the overworld size.
        return common.border.endSize > 0 ? common.border.endSize : common.border.overworldSize;
    }

    // ── File IO ──

    /** Missing file -> fallback. Broken file -> exception. */
    private static <T> T read(Path path, Type type, T fallback) throws IOException {
        // An empty file makes Gson return null, which also falls back. A malformed file throws a
        // runtime exception, which load() catches.
        if (!Files.exists(path)) return fallback;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            T value = GSON.fromJson(reader, type);
            return value == null ? fallback : value;
        }
    }

    private static void write(Path path, Object value) throws IOException {
        // Serialize into memory first so a serialization failure leaves the file untouched.
        String json;
        try {
            json = GSON.toJson(value);
        } catch (RuntimeException e) {
            throw new IOException("Cannot serialize " + path.getFileName(), e);
        }
        // For example, common.json is written first as common.json.tmp beside it.
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp"); // write + atomic move
        try (Writer writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
            writer.write(json);
        }
        // The writer is already closed, so all bytes are flushed before the move replaces the
        // target.
        Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
