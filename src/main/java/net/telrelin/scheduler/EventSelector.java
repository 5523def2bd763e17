package net.telrelin.scheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.random.RandomGenerator;

import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;

/**
 * Pure weighted-random selection, free of any Minecraft types.
 *
 * <p>Selection proceeds in three stages:
 * <ol>
 *   <li>Anti-repeat: filter out recently-played ids (falls back to the full
 *       pool if that would leave nothing, so a small pool never stalls).</li>
 *   <li>Tier + polarity: roll a tier by the configured tier chances, then a
 *       polarity by the positive/negative chance. {@link Polarity#MIXED} events
 *       qualify for either.</li>
 *   <li>Within-tier weighted pick, falling back to other tiers (descending from
 *       the rolled tier, then ascending) until something qualifies.</li>
 * </ol>
 */
public final class EventSelector {

    /** A selectable event with its effective weight. */
    public record Candidate(String id, Tier tier, Polarity polarity, double weight) {}

    private EventSelector() {}

    public static Optional<Candidate> select(
        List<Candidate> candidates,
        Map<Tier, Double> tierWeights,
        double positiveChance,
        Collection<String> recent,
        RandomGenerator random
    ) {
        // Non-positive weights are dropped first; an empty result means nothing can be picked.
        List<Candidate> usable = candidates.stream().filter(candidate -> candidate.weight() > 0.0).toList();
        if (usable.isEmpty()) return Optional.empty();

        // Anti-repeat: prefer anything not played recently.
        List<Candidate> fresh = usable.stream().filter(candidate -> !recent.contains(candidate.id())).toList();
        // Falls back to the full pool rather than stall when every candidate was played recently.
        List<Candidate> pool = fresh.isEmpty() ? usable : fresh;

        Tier tier = rollTier(tierWeights, random);
        // A chance of 1.0 or more always rolls POSITIVE, and 0 or less always rolls NEGATIVE.
        Polarity polarity = random.nextDouble() < positiveChance ? Polarity.POSITIVE : Polarity.NEGATIVE;
        Polarity other = polarity == Polarity.POSITIVE ? Polarity.NEGATIVE : Polarity.POSITIVE;

        // Ladder: for each tier in fallback order, try the rolled polarity first,
        // then the opposite polarity, before moving on to the next tier.
        for (Tier t : fallbackOrder(tier)) {
            for (Polarity p : List.of(polarity, other)) {
                Optional<Candidate> hit = weighted(pool,
                    candidate -> candidate.tier() == t
                        && (candidate.polarity() == p || candidate.polarity() == Polarity.MIXED), random);
                if (hit.isPresent()) return hit;
            }
        }

        // Last resort: any tier/polarity at all.
        return weighted(pool, candidate -> true, random);
    }

    /** Rolls a tier by the relative chances in {@code tierWeights}; BASIC if all zero. */
    public static Tier rollTier(Map<Tier, Double> tierWeights, RandomGenerator random) {
        double total = 0.0;
        for (Tier tier : Tier.values()) {
            // Missing tiers count as 0 and negative chances are clamped to 0.
            total += Math.max(0.0, tierWeights.getOrDefault(tier, 0.0));
        }
        if (total <= 0.0) return Tier.BASIC;

        // With chances 3 and 1 on the first two tiers, the total is 4. A roll of 3.2 passes the
        // first tier with 0.2 left and lands in the second.
        double roll = random.nextDouble() * total;
        for (Tier tier : Tier.values()) {
            roll -= Math.max(0.0, tierWeights.getOrDefault(tier, 0.0));
            if (roll < 0.0) return tier;
        }
        // Reached only when rounding leaves the roll at or above the summed chances.
        return Tier.BASIC;
    }

    /** {@code [rolled, next lower, ..., lowest, next higher, ..., highest]} - descend first, then ascend. */
    public static List<Tier> fallbackOrder(Tier rolled) {
        List<Tier> order = new ArrayList<>();
        Tier[] tiers = Tier.values();
        // For tier index 2 of 4, the order is indices 2, 1, 0, 3.
        for (int i = rolled.ordinal(); i >= 0; i--) order.add(tiers[i]);
        for (int i = rolled.ordinal() + 1; i < tiers.length; i++) order.add(tiers[i]);
        return order;
    }

    /** Default relative per-tier rolling chances. */
    public static Map<Tier, Double> defaultTierWeights() {
        Map<Tier, Double> defaults = new EnumMap<>(Tier.class);
        for (Tier tier : Tier.values()) defaults.put(tier, tier.defaultWeight());
        return defaults;
    }

    private static Optional<Candidate> weighted(List<Candidate> pool, Predicate<Candidate> filter,
            RandomGenerator random) {
        double total = 0.0;
        for (Candidate candidate : pool) {
            if (filter.test(candidate)) total += candidate.weight();
        }
        if (total <= 0.0) return Optional.empty();

        double roll = random.nextDouble() * total;
        // Remembers the final matching candidate for the rounding guard below.
        Candidate last = null;
        for (Candidate candidate : pool) {
            if (!filter.test(candidate)) continue;
            last = candidate;
            roll -= candidate.weight();
            if (roll < 0.0) return Optional.of(candidate);
        }
        // Guard against floating rounding leaving roll >= all weights.
        return Optional.ofNullable(last);
    }
}
