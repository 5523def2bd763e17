/*
 * Four rarity tiers, each with a default weight and an RGB color used by ChaosEvent.coloredName;
 * the weights 70, 22, 7 and 1 sum to 100.
 */
package net.telrelin.event;

import java.util.Locale;

public enum Tier {
    BASIC(70, 0xFFFFFF),
    RARE(22, 0x55AAFF),
    EPIC(7, 0xC060FF),
    MYTHIC(1, 0xFFAA00);

    private final double defaultWeight;
    private final int color;

    Tier(double defaultWeight, int color) {
        this.defaultWeight = defaultWeight;
        this.color = color;
    }

    public double defaultWeight() {
        return defaultWeight;
    }

    public int color() {
        return color;
    }

    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Matches the lower-case name ignoring case, so "Rare" gives RARE, and an unknown key returns
     * null.
     */
    public static Tier byKey(String key) {
        for (Tier t : values()) {
            if (t.key().equalsIgnoreCase(key)) return t;
        }
        return null;
    }
}
