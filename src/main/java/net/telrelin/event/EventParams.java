package net.telrelin.event;

import java.util.Map;

/**
 * Resolved tuning parameters for an event invocation: the config overrides laid
 * over the event's defaults, with overrides clamped to {@link #MAX}. Reading an
 * undeclared key is a programmer error and throws.
 */
public final class EventParams {
    private final Map<String, Number> defaults;
    private final Map<String, Double> overrides;

    public EventParams(Map<String, Number> defaults, Map<String, Double> overrides) {
        this.defaults = defaults;
        // A null override map counts as no overrides.
        this.overrides = overrides == null ? Map.of() : overrides;
    }

    /** Maximum magnitude any numeric parameter may take. */
    public static final double MAX = 100000.0;

    public double getDouble(String key) {
        Double override = overrides.get(key);
        // NaN and infinite overrides are ignored and the default is used. A finite override of
        // 250000 is clamped to 100000.
        if (override != null && Double.isFinite(override)) {
            return Math.clamp(override, -MAX, MAX);
        }
        // Defaults are returned unclamped.
        Number def = defaults.get(key);
        if (def == null) {
            throw new IllegalArgumentException("Unknown event parameter " + key);
        }
        return def.doubleValue();
    }

    public int getInt(String key) {
        // Rounds half up: 2.5 becomes 3 and -2.5 becomes -2.
        return (int) Math.round(getDouble(key));
    }

    /** A {@code [min, max]} int pair, tolerant of either config order. */
    public int[] getRange(String minKey, String maxKey) {
        int lo = getInt(minKey);
        int hi = getInt(maxKey);
        // Swapped config values are accepted: min 9 and max 3 return {3, 9}.
        return lo <= hi ? new int[]{lo, hi} : new int[]{hi, lo};
    }
}
