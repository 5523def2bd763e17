/*
 * Round-trips ChaosSavedData through its codec and exercises the list trimming of addRecent and
 * addHistory. encode and decode call getOrThrow, so a codec failure ends the test with an
 * exception rather than an empty result. The first test fills every field and checks each after a
 * decode, then removes three keys from the encoded tag to act as a save written before those
 * fields existed.
 */
package net.telrelin.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.telrelin.TelreLin;
import net.telrelin.event.EventInstance;

class ChaosSavedDataTest {
	private static class_2520 encode(ChaosSavedData data) {
		return ChaosSavedData.CODEC.encodeStart(class_2509.field_11560, data).getOrThrow();
	}

	private static ChaosSavedData decode(class_2520 tag) {
		return ChaosSavedData.CODEC.parse(class_2509.field_11560, tag).getOrThrow();
	}

	/** Every field survives a save and load; interval, arena and pending default when an old save lacks them. */
	@Test
	void codecRoundTripAndOptionalDefaults() {
		ChaosSavedData data = ChaosSavedData.TYPE.create();
		data.ticksLeft = 1234;
		data.interval = 6000;
		data.paused = true;
		data.borderApplied = true;
		EventInstance running = new EventInstance(TelreLin.id("gladiators"), 2400);
		// One tick down makes remaining 2399 while total stays 2400, which proves the two are
		// saved separately.
		running.tickDown();
		UUID fighter = UUID.randomUUID();
		running.participants().add(fighter);
		// A long stored in the instance's data tag under "center", read back below with a default
		// of 0.
		running.data().method_10544("center", 987654321L);
		data.active.add(running);
		data.recent.addAll(List.of("telrelin:fog", "telrelin:tnt_rain"));
		data.history.add(new HistoryEntry(72000L, 1_700_000_000_000L, "telrelin:fog", "basic", "negative", 3));
		data.tierStats.put("basic", 7);
		data.arena.method_10569("radius", 24);
		data.pending.add(new EventInstance(TelreLin.id("meteor_shower"), 600));

		// The encoded form is cast to a compound so keys can be removed from a copy of it below.
		class_2487 tag = (class_2487) encode(data);
		ChaosSavedData back = decode(tag);
		assertEquals(1234, back.ticksLeft);
		assertEquals(6000, back.interval);
		assertTrue(back.paused);
		assertTrue(back.borderApplied);
		EventInstance active = back.active.getFirst();
		assertEquals(running.uuid(), active.uuid());
		assertEquals(TelreLin.id("gladiators"), active.eventId());
		assertEquals(2400, active.totalTicks());
		assertEquals(2399, active.remainingTicks());
		assertEquals(Set.of(fighter), active.participants());
		assertEquals(987654321L, active.data().method_68080("center", 0L));
		assertEquals(List.of("telrelin:fog", "telrelin:tnt_rain"), back.recent);
		assertEquals(data.history, back.history);
		assertEquals(Map.of("basic", 7), back.tierStats);
		assertEquals(data.arena, back.arena);
		assertEquals(1, back.pending.size());
		assertEquals(TelreLin.id("meteor_shower"), back.pending.getFirst().eventId());
		assertEquals(600, back.pending.getFirst().remainingTicks());

		// A copy, so removing keys leaves the tag decoded above as it was.
		class_2487 old = tag.method_10553();
		old.method_10551("interval");
		old.method_10551("arena");
		old.method_10551("pending");
		ChaosSavedData legacy = decode(old);
		// Missing keys decode to defaults: interval 0, an empty arena and no pending events, while
		// fields still present keep their values.
		assertEquals(0, legacy.interval);
		assertTrue(legacy.arena.method_33133());
		assertTrue(legacy.pending.isEmpty());
		assertEquals(1234, legacy.ticksLeft);
	}

	/** recent and history keep only the newest entries; tierStats counts every completion; decoded lists stay mutable. */
	@Test
	void recentAndHistoryTrim() {
		// A decoded object, so the lists it holds must accept additions.
		ChaosSavedData data = decode(encode(ChaosSavedData.TYPE.create()));
		// A freshly decoded object is not yet dirty.
		assertFalse(data.method_79());
		for (String id : List.of("a", "b", "c", "d")) {
			// With a limit of 3 the oldest entry drops: a, b, c, d leaves b, c, d.
			data.addRecent(id, 3);
		}
		assertEquals(List.of("b", "c", "d"), data.recent);
		assertTrue(data.method_79(), "addRecent marks the data dirty");
		// A limit of 0 empties the list.
		data.addRecent("e", 0);
		assertEquals(List.of(), data.recent);

		HistoryEntry first = new HistoryEntry(1, 10, "telrelin:fog", "basic", "negative", 1);
		HistoryEntry second = new HistoryEntry(2, 20, "telrelin:gladiators", "rare", "mixed", 2);
		HistoryEntry third = new HistoryEntry(3, 30, "telrelin:tnt_rain", "basic", "negative", 1);
		data.addHistory(first, 2);
		data.addHistory(second, 2);
		// History keeps only the newest two, but tierStats counts all three completions: two basic
		// and one rare.
		data.addHistory(third, 2);
		assertEquals(List.of(second, third), data.history);
		assertEquals(Map.of("basic", 2, "rare", 1), data.tierStats);
	}
}
