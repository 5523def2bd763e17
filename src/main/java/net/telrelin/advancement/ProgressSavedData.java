/*
 * Keeps a map from player UUID strings to PlayerProgress as saved data, reached through get and
 * then of. CODEC reads and writes the whole map, and of creates missing entries on demand.
 */
package net.telrelin.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.server.MinecraftServer;

/** Per-player counters for the advancements that cannot be seen from a single hook. */
public final class ProgressSavedData extends class_18 {

    public static final Codec<ProgressSavedData> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(Codec.unboundedMap(Codec.STRING, PlayerProgress.CODEC)
                    .optionalFieldOf("players", Map.of())
                    .forGetter(d -> Map.copyOf(d.players)))
            .apply(instance, ProgressSavedData::new));

    public static final class_10741<ProgressSavedData> TYPE = new class_10741<>(
            "telrelin_progress", ProgressSavedData::new, CODEC, null);

    private final Map<String, PlayerProgress> players;

    private ProgressSavedData() {
        this(Map.of());
    }

    private ProgressSavedData(Map<String, PlayerProgress> players) {
        // The HashMap copy is needed because the incoming map may be immutable, as Map.of() is,
        // and of adds entries with computeIfAbsent.
        this.players = new HashMap<>(players);
    }

    public static ProgressSavedData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    public PlayerProgress of(UUID player) {
        // method_80 is called on every lookup, before the entry is handed out, so callers that
        // only read still pass through it.
        method_80();
        return players.computeIfAbsent(player.toString(), k -> new PlayerProgress());
    }
}
