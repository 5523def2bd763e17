package net.telrelin.network;

import net.minecraft.class_2540;

/** Shared codec fragment for an event reference on the wire. */
public record EventEntry(String id, int tier, int polarity) {
    /**
     * Field order id, tier, polarity must match write(). Both EventStartedPayload and
     * ActiveEventsPayload embed this, so changing it changes both formats and needs a PROTOCOL
     * bump.
     */
    public static EventEntry read(class_2540 buf) {
        return new EventEntry(buf.method_19772(), buf.method_10816(), buf.method_10816());
    }

    public void write(class_2540 buf) {
        buf.method_10814(id);
        buf.method_10804(tier);
        buf.method_10804(polarity);
    }
}
