/*
 * Immutable record of one finished event, with a codec so it can be stored inside saved run data.
 */
package net.telrelin.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * One completed event in the persistent history. Stores the game tick and the
 * wall-clock time (epoch millis).
 */
public record HistoryEntry(long gameTime, long epochMillis, String eventId, String tier,
                           String polarity, int players)
{
    /**
     * Every key uses fieldOf, so an entry missing any of them fails to decode; the group order
     * must match the record's component order, because apply passes the values straight to the
     * canonical constructor.
     */
    public static final Codec<HistoryEntry> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.LONG.fieldOf("game_time").forGetter(HistoryEntry::gameTime),
            Codec.LONG.fieldOf("epoch_millis").forGetter(HistoryEntry::epochMillis),
            Codec.STRING.fieldOf("event").forGetter(HistoryEntry::eventId),
            Codec.STRING.fieldOf("tier").forGetter(HistoryEntry::tier),
            Codec.STRING.fieldOf("polarity").forGetter(HistoryEntry::polarity),
            Codec.INT.fieldOf("players").forGetter(HistoryEntry::players)
        ).apply(instance, HistoryEntry::new));
}
