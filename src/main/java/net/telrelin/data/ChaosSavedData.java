package net.telrelin.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.telrelin.event.EventInstance;
import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent run state: the countdown, the manual pause flag, the events currently
 * running and the recent history used to avoid repeats.
 */
public final class ChaosSavedData extends class_18
{
    /**
     * Field names are the save keys. Renaming one breaks loading of existing saves, except
     * "interval", "arena" and "pending", which fall back to defaults when absent. Getters pass
     * copies of the mutable collections.
     */
    public static final Codec<ChaosSavedData> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.INT.fieldOf("ticks_left").forGetter(d -> d.ticksLeft),
            Codec.INT.optionalFieldOf("interval", 0).forGetter(d -> d.interval),
            Codec.BOOL.fieldOf("paused").forGetter(d -> d.paused),
            Codec.BOOL.fieldOf("border_applied").forGetter(d -> d.borderApplied),
            EventInstance.CODEC.listOf().fieldOf("active").forGetter(d -> List.copyOf(d.active)),
            Codec.STRING.listOf().fieldOf("recent").forGetter(d -> List.copyOf(d.recent)),
            HistoryEntry.CODEC.listOf().fieldOf("history").forGetter(d -> List.copyOf(d.history)),
            Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("tier_stats").forGetter(d -> Map.copyOf(d.tierStats)),
            class_2487.field_25128.optionalFieldOf("arena", new class_2487()).forGetter(d -> d.arena),
            // optional: old saves without the field load directly
            EventInstance.CODEC.listOf().optionalFieldOf("pending", List.of()).forGetter(d -> List.copyOf(d.pending))
        ).apply(instance, (ticks, interval, paused, applied, active, recent, history, tierStats, arena, pending) ->
            new ChaosSavedData(ticks, interval, paused, applied, active, recent, history, tierStats, arena, pending)));

    public static final class_10741<ChaosSavedData> TYPE =
        new class_10741<>("telrelin", ChaosSavedData::new, CODEC, null);

    public int ticksLeft = -1; // -1 = not yet seeded
    public int interval;

    /** Manual pause flag. */
    public boolean paused;

    /** Whether the WorldBorder was already applied once. */
    public boolean borderApplied = false;

    /** Events currently running. */
    public final List<EventInstance> active;

    /** Recently fired event IDs in order, oldest first. */
    public final List<String> recent;

    /** Completed events (newest at the end). */
    public final List<HistoryEntry> history;

    /** Tier -> how many times an event of that tier completed. */
    public final Map<String, Integer> tierStats;

    /** Configuration of the arena event. */
    public final class_2487 arena;

    /** Queue of pending events; empty by default, so old saves without the field load as an empty list. */
    public final List<EventInstance> pending;

    /**
     * State for a world with no save: countdown -1, nothing active or recent, empty arena
     * compound.
     */
    private ChaosSavedData()
    {
        this(-1, 0, false, false, List.of(), List.of(), List.of(), Map.of(), new class_2487(), List.of());
    }

    /**
     * Every list and map is copied into a new mutable collection, so collections decoded by the
     * codec can be appended to and trimmed later.
     */
    private ChaosSavedData(int ticksLeft, int interval, boolean paused, boolean borderApplied,
                           List<EventInstance> active, List<String> recent, List<HistoryEntry> history,
                           Map<String, Integer> tierStats, class_2487 arena, List<EventInstance> pending)
    {
        this.ticksLeft = ticksLeft;
        this.interval = interval;
        this.paused = paused;
        this.borderApplied = borderApplied;
        this.active = new ArrayList<>(active);
        this.recent = new ArrayList<>(recent);
        this.history = new ArrayList<>(history);
        this.tierStats = new HashMap<>(tierStats);
        this.arena = arena.method_10553();
        this.pending = new ArrayList<>(pending);
    }

    public static ChaosSavedData get(MinecraftServer server)
    {
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    /**
     * Appends the id, then drops the oldest entries until at most window remain. With window 3,
     * [a, b, c] plus d gives [b, c, d]. A window of 0 or less leaves the list empty.
     */
    public void addRecent(String id, int window)
    {
        recent.add(id);

        while (recent.size() > window)
        {
            recent.removeFirst();
        }

        method_80();
    }

    /**
     * History is trimmed like recent, but tierStats is counted after the trim. It therefore keeps
     * totals for every completed event, including those already dropped from history.
     */
    public void addHistory(HistoryEntry entry, int max)
    {
        history.add(entry);

        while (history.size() > max)
        {
            history.removeFirst();
        }

        tierStats.merge(entry.tier(), 1, Integer::sum);
        method_80();
    }
}
