package net.telrelin.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.random.RandomGenerator;

import org.junit.jupiter.api.Test;

import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.scheduler.EventSelector.Candidate;

class EventSelectorTest {
	/** Hands out the given nextDouble values in order: tier roll, polarity roll, weighted roll. */
	private static RandomGenerator rolls(double... values) {
		return new RandomGenerator() {
			private int next;

			@Override
			public long nextLong() {
				throw new UnsupportedOperationException();
			}

			@Override
			public double nextDouble() {
				return values[next++];
			}
		};
	}

	private static Candidate c(String id, Tier tier, Polarity polarity, double weight) {
		return new Candidate(id, tier, polarity, weight);
	}

	private static String pick(List<Candidate> pool, Map<Tier, Double> tiers, double positive, Set<String> recent,
			double... rolls) {
		return EventSelector.select(pool, tiers, positive, recent, rolls(rolls)).map(Candidate::id).orElse(null);
	}

	@Test
	void rollsTierThenPolarityThenWeight() {
		Map<Tier, Double> tiers = Map.of(Tier.BASIC, 3.0, Tier.RARE, 1.0);
		// Chances 3 and 1: 0.8 * 4 = 3.2 lands in RARE, 0.7 * 4 = 2.8 in BASIC; negatives count 0, all zero gives BASIC.
		assertEquals(Tier.RARE, EventSelector.rollTier(tiers, rolls(0.8)));
		assertEquals(Tier.BASIC, EventSelector.rollTier(tiers, rolls(0.7)));
		assertEquals(Tier.RARE, EventSelector.rollTier(Map.of(Tier.BASIC, -5.0, Tier.RARE, 1.0), rolls(0.0)));
		assertEquals(Tier.BASIC, EventSelector.rollTier(Map.of(), rolls()));

		List<Candidate> pool = List.of(c("good", Tier.BASIC, Polarity.POSITIVE, 1), c("light", Tier.BASIC, Polarity.NEGATIVE, 1),
			c("heavy", Tier.BASIC, Polarity.NEGATIVE, 3), c("rare", Tier.RARE, Polarity.NEGATIVE, 1),
			c("zero", Tier.BASIC, Polarity.NEGATIVE, 0));
		assertEquals("good", pick(pool, tiers, 0.5, Set.of(), 0.1, 0.4, 0.99));
		// Negative basic weights 1 and 3 (the zero-weight one is dropped): 0.2 * 4 = 0.8 -> light, 0.3 * 4 = 1.2 -> heavy.
		assertEquals("light", pick(pool, tiers, 0.5, Set.of(), 0.1, 0.6, 0.2));
		assertEquals("heavy", pick(pool, tiers, 0.5, Set.of(), 0.1, 0.6, 0.3));
		assertEquals("rare", pick(pool, tiers, 0.5, Set.of(), 0.9, 0.6, 0.0));
		assertNull(pick(List.of(pool.get(4)), tiers, 0.5, Set.of()));
	}

	@Test
	void avoidsRecentUnlessAllAreRecent() {
		Map<Tier, Double> basic = Map.of(Tier.BASIC, 1.0);
		List<Candidate> pool = List.of(c("a", Tier.BASIC, Polarity.POSITIVE, 1), c("b", Tier.BASIC, Polarity.NEGATIVE, 1));
		// "a" is the only positive, but once recent the pick falls back to the fresh negative "b".
		assertEquals("a", pick(pool, basic, 1.0, Set.of(), 0, 0, 0));
		assertEquals("b", pick(pool, basic, 1.0, Set.of("a"), 0, 0, 0));
		// Everything recent: the full pool is used rather than stalling.
		assertEquals("a", pick(pool, basic, 1.0, Set.of("a", "b"), 0, 0, 0));
	}

	@Test
	void fallsBackDownThenUpWithOppositePolarityFirst() {
		assertEquals(List.of(Tier.EPIC, Tier.RARE, Tier.BASIC, Tier.MYTHIC), EventSelector.fallbackOrder(Tier.EPIC));
		Map<Tier, Double> epic = Map.of(Tier.EPIC, 1.0);
		Candidate basicGood = c("basicGood", Tier.BASIC, Polarity.POSITIVE, 1);
		Candidate rareBad = c("rareBad", Tier.RARE, Polarity.NEGATIVE, 1);
		Candidate mythicGood = c("mythicGood", Tier.MYTHIC, Polarity.POSITIVE, 1);
		// Rolled EPIC / POSITIVE with no EPIC: RARE negative beats BASIC positive, and BASIC beats MYTHIC.
		assertEquals("rareBad", pick(List.of(basicGood, mythicGood, rareBad), epic, 1.0, Set.of(), 0, 0, 0));
		assertEquals("basicGood", pick(List.of(mythicGood, basicGood), epic, 1.0, Set.of(), 0, 0, 0));

		// MIXED qualifies for the rolled polarity, so it wins over the opposite polarity listed first.
		Candidate mixed = c("mixed", Tier.EPIC, Polarity.MIXED, 1);
		assertEquals("mixed", pick(List.of(c("bad", Tier.EPIC, Polarity.NEGATIVE, 5), mixed), epic, 1.0, Set.of(), 0, 0, 0));
		assertEquals("mixed", pick(List.of(c("good", Tier.EPIC, Polarity.POSITIVE, 5), mixed), epic, 0.0, Set.of(), 0, 0, 0));
	}
}
