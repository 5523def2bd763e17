/*
 * Holds one player's roll count, quest count, distinct tier keys and recorded mob kills, mutated
 * in place by ChaosAdvancements and saved through CODEC inside ProgressSavedData.
 */
package net.telrelin.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The per-player counters behind the advancements that need more than a single hook,
 *  persisted server-side. */
public final class PlayerProgress {

    /**
     * Every field is optional with a zero or empty default, and the sets are written out as lists,
     * so a stored entry missing any field still decodes.
     */
    public static final Codec<PlayerProgress> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.INT.optionalFieldOf("events", 0).forGetter(p -> p.events),
                    Codec.INT.optionalFieldOf("quests", 0).forGetter(p -> p.quests),
                    Codec.STRING.listOf().optionalFieldOf("tiers", List.of()).forGetter(p -> List.copyOf(p.tiers)),
                    Codec.STRING.listOf().optionalFieldOf("kills", List.of()).forGetter(p -> List.copyOf(p.kills)))
            .apply(instance, (events, quests, tiers, kills) ->
                    new PlayerProgress(events, quests, tiers, kills)));

    public int events;
    public int quests;
    public final Set<String> tiers;

    /** Custom TelreLin mobs this player has killed (for the multi-mob advancements). */
    public final Set<String> kills;

    public PlayerProgress() {
        this(0, 0, List.of(), List.of());
    }

    private PlayerProgress(int events, int quests, List<String> tiers, List<String> kills) {
        this.events = events;
        this.quests = quests;
        // Copying into HashSet makes the decoded lists mutable and collapses any duplicate
        // strings.
        this.tiers = new HashSet<>(tiers);
        this.kills = new HashSet<>(kills);
    }
}
