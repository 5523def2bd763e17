package net.telrelin.event;

import java.util.Locale;

/**
 * Whether an event helps or hurts. The ordinal goes over the wire, so the order must not change;
 * the client falls back to MIXED for an ordinal it does not know.
 */
public enum Polarity {
    POSITIVE(0x55FF55),
    NEGATIVE(0xFF5555),
    MIXED(0xFFFF55);

    private final int color;

    Polarity(int color) {
        this.color = color;
    }

    /** Display color as 0xRRGGBB. */
    public int color() {
        return color;
    }

    /** Lower-case name, as stored in history and used in {@code telrelin.polarity.<key>}. */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }
}
