/*
 * Carries the journal screen's data as one record that writes itself into a buffer field by field
 * and decodes back in the same order. CODEC pairs the private write method with the private buffer
 * constructor, and TYPE registers it under "journal_data". The constructor reads history, tier
 * counts, disabled ids, the JSON text, the edit flag, the nested casino summary and the two
 * advancement counts, so any change to write must be made at the same position in the constructor.
 */
package net.telrelin.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Everything the journal screen needs in one packet. */
public record JournalDataPayload(
        List<JournalDataPayload.Entry> history,
        Map<String, Integer> tierStats,
        List<String> disabled,
        String commonJson,
        boolean canEdit,
        JournalDataPayload.Casino casino,
        int advancementsDone,
        int advancementsTotal) implements class_8710 {

    public static final class_8710.class_9154<JournalDataPayload> TYPE = new class_8710.class_9154<>(TelreLin.id("journal_data"));
    public static final class_9139<class_2540, JournalDataPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), JournalDataPayload::new);

    /**
     * One history row: an event id, a tier, a millisecond time value and a player count, written
     * and read in that order.
     */
    public record Entry(String eventId, String tier, long epochMillis, int players) {}

    public record Casino(long wagered, long won, long biggest,
                         Map<String, Integer> games, List<String> recent, long jackpot) {
        /**
         * A ready default with zero totals and empty immutable Map.of and List.of collections.
         */
        public static final Casino EMPTY = new Casino(0, 0, 0, Map.of(), List.of(), 0);
    }

    private JournalDataPayload(class_2540 buf) {
        // Java evaluates these arguments left to right, and that fixes the decoding order. The six
        // Casino values are read between the edit flag and the advancement counts, which is where
        // write puts them.
        this(readHistory(buf), readStats(buf), readStrings(buf),
                buf.method_10800(256 * 1024), buf.readBoolean(),
                new Casino(buf.method_10792(), buf.method_10792(), buf.method_10792(),
                        readStats(buf), readStrings(buf), buf.method_10792()),
                buf.method_10816(), buf.method_10816());
    }

    /**
     * Reads a count and then that many four-field entries, sizing the list to the count up front.
     */
    private static List<Entry> readHistory(class_2540 buf) {
        int size = buf.method_10816();
        List<Entry> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new Entry(buf.method_19772(), buf.method_19772(), buf.readLong(), buf.method_10816()));
        }
        return list;
    }

    /**
     * LinkedHashMap keeps the pairs in the order they were read, so the map iterates in the same
     * order as the sender's forEach.
     */
    private static Map<String, Integer> readStats(class_2540 buf) {
        int size = buf.method_10816();
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(buf.method_19772(), buf.method_10816());
        }
        return map;
    }

    private static List<String> readStrings(class_2540 buf) {
        int size = buf.method_10816();
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(buf.method_19772());
        }
        return list;
    }

    private void write(class_2540 buf) {
        buf.method_10804(history.size());
        for (Entry e : history) {
            buf.method_10814(e.eventId());
            buf.method_10814(e.tier());
            buf.method_52974(e.epochMillis());
            buf.method_10804(e.players());
        }
        buf.method_10804(tierStats.size());
        tierStats.forEach((tier, count) -> {
            buf.method_10814(tier);
            buf.method_10804(count);
        });
        buf.method_10804(disabled.size());
        disabled.forEach(buf::method_10814);
        // The constructor reads this text with the same 256 * 1024 = 262144 limit, so the two
        // sides agree on the bound.
        buf.method_10788(commonJson, 256 * 1024);
        buf.method_52964(canEdit);
        buf.method_10791(casino.wagered());
        buf.method_10791(casino.won());
        buf.method_10791(casino.biggest());
        buf.method_10804(casino.games().size());
        casino.games().forEach((game, count) -> {
            buf.method_10814(game);
            buf.method_10804(count);
        });
        buf.method_10804(casino.recent().size());
        casino.recent().forEach(buf::method_10814);
        buf.method_10791(casino.jackpot());
        buf.method_10804(advancementsDone);
        buf.method_10804(advancementsTotal);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
