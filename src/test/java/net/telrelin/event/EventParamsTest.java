/*
 * Checks how EventParams resolves a value: an override beats its default, overrides are clamped to
 * plus or minus MAX, non-finite overrides fall back to the default, an unknown name throws, ints
 * round half up, and a range comes back low to high whichever order its bounds are given.
 */
package net.telrelin.event;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

class EventParamsTest {
	@Test
	void overridesBeatDefaultsWithinMax() {
		Map<String, Number> defaults = Map.of("count", 5, "big", 250_000, "nan", 4, "inf", 6);
		// "huge" and "tiny" have no default, and 250,000 lies beyond MAX, so they come back as MAX
		// and -MAX.
		EventParams params = new EventParams(defaults, Map.of("count", 7.0, "huge", 250_000.0, "tiny", -250_000.0,
			"nan", Double.NaN, "inf", Double.POSITIVE_INFINITY));
		assertEquals(7.0, params.getDouble("count"));
		assertEquals(EventParams.MAX, params.getDouble("huge"));
		assertEquals(-EventParams.MAX, params.getDouble("tiny"));
		// Defaults are not clamped; non-finite overrides fall back to the default.
		assertEquals(250_000.0, params.getDouble("big"));
		assertEquals(4.0, params.getDouble("nan"));
		assertEquals(6.0, params.getDouble("inf"));
		// A null overrides map leaves only the defaults.
		assertEquals(5.0, new EventParams(defaults, null).getDouble("count"));
		assertThrows(IllegalArgumentException.class, () -> params.getDouble("missing"));
	}

	@Test
	void intsRoundHalfUpAndRangesSwap() {
		EventParams params = new EventParams(Map.of("a", 0, "b", 0, "min", 9, "max", 3),
			Map.of("a", 2.5, "b", -2.5));
		// Halves round up: 2.5 gives 3 and -2.5 gives -2.
		assertEquals(3, params.getInt("a"));
		assertEquals(-2, params.getInt("b"));
		// Defaults min 9 and max 3 are swapped into {3, 9}, and naming the keys the other way
		// round gives the same.
		assertArrayEquals(new int[] {3, 9}, params.getRange("min", "max"));
		assertArrayEquals(new int[] {3, 9}, params.getRange("max", "min"));
	}
}
