/*
 * Holds the changing state of one run of a chaos event: its id, tick countdown, participant UUIDs
 * and a compound of free-form data, with CODEC reading and writing all six fields. New runs use
 * the public constructor, which starts remaining equal to total. Decoded runs go through the
 * private constructor via CODEC.
 */
package net.telrelin.event;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4844;

/** A single occurrence of an event. */
public final class EventInstance {
    /**
     * Participants are encoded as a list built from the set, and a missing data field decodes as
     * an empty compound.
     */
    public static final Codec<EventInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_4844.field_25122.fieldOf("uuid").forGetter(EventInstance::uuid),
            class_2960.field_25139.fieldOf("event").forGetter(EventInstance::eventId),
            Codec.INT.fieldOf("total").forGetter(EventInstance::totalTicks),
            Codec.INT.fieldOf("remaining").forGetter(EventInstance::remainingTicks),
            class_4844.field_25122.listOf().fieldOf("participants").forGetter(e -> List.copyOf(e.participants)),
            class_2487.field_25128.optionalFieldOf("data", new class_2487()).forGetter(EventInstance::data)
    ).apply(i, (uuid, eventId, total, remaining, participants, data) ->
            new EventInstance(uuid, eventId, total, remaining, participants, data)));

    private final UUID uuid;
    private final class_2960 eventId;
    private final int totalTicks;
    private int remainingTicks;
    private final Set<UUID> participants;
    /** Free-form per-instance state that survives restart. */
    private final class_2487 data;

    public EventInstance(class_2960 eventId, int totalTicks) {
        this(UUID.randomUUID(), eventId, totalTicks, totalTicks, new ArrayList<>(), new class_2487());
    }

    private EventInstance(UUID uuid, class_2960 eventId, int totalTicks, int remainingTicks,
                          List<UUID> participants, class_2487 data) {
        this.uuid = uuid;
        this.eventId = eventId;
        this.totalTicks = totalTicks;
        this.remainingTicks = remainingTicks;
        // Wrapping in a HashSet lets later callers add to it and collapses duplicate UUIDs from a
        // decoded list.
        this.participants = new HashSet<>(participants);
        this.data = data.method_10553();
    }

    public UUID uuid() { return uuid; }

    public class_2960 eventId() { return eventId; }

    public int totalTicks() { return totalTicks; }

    public int remainingTicks() { return remainingTicks; }

    public void tickDown() {
        // The guard stops the count at 0 once it gets there, so extra ticks after the end do
        // nothing.
        if (remainingTicks > 0) remainingTicks--;
    }

    public void finish() {
        this.remainingTicks = 0;
    }

    /**
     * Using <= means an instance built with total 0, the duration for instant events, is finished
     * from creation.
     */
    public boolean isFinished() {
        return remainingTicks <= 0;
    }

    /**
     * Returns the live set, so additions by callers are kept and later encoded by CODEC.
     */
    public Set<UUID> participants() { return participants; }

    public class_2487 data() { return data; }
}
