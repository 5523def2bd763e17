// Stand-in for ChaosCore's CasinoStats: one player's casino totals, games played, recent results ("game:net") and free spins.
package net.chaoscore.casino;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class CasinoStats {
	public static final Codec<CasinoStats> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.LONG.fieldOf("wagered").forGetter(s -> s.wagered),
		Codec.LONG.fieldOf("won").forGetter(s -> s.won),
		Codec.LONG.fieldOf("biggest").forGetter(s -> s.biggest),
		Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("games").forGetter(s -> Map.copyOf(s.games)),
		Codec.STRING.listOf().fieldOf("recent").forGetter(s -> List.copyOf(s.recent)),
		Codec.INT.optionalFieldOf("free_spins", 0).forGetter(s -> s.freeSpins)
	).apply(instance, CasinoStats::new));

	/** Chips wagered in total. */
	public long wagered;
	/** Chips paid out in total. */
	public long won;
	/** Largest single payout. */
	public long biggest;
	/** Game id to rounds played. */
	public final Map<String, Integer> games;
	/** Latest rounds, oldest first, each "game:net" (net = payout - bet). */
	public final List<String> recent;
	/** Free slot spins left. */
	public int freeSpins;

	public CasinoStats() {
		this(0, 0, 0, Map.of(), List.of(), 0);
	}

	private CasinoStats(long wagered, long won, long biggest, Map<String, Integer> games, List<String> recent, int freeSpins) {
		this.wagered = wagered;
		this.won = won;
		this.biggest = biggest;
		this.games = new HashMap<>(games);
		this.recent = new ArrayList<>(recent);
		this.freeSpins = freeSpins;
	}

	/** Adds one round; recent keeps at most keepRecent entries. */
	public void record(String game, long bet, long payout, int keepRecent) {
		wagered += bet;
		won += payout;
		biggest = Math.max(biggest, payout);
		games.merge(game, 1, Integer::sum);
		recent.add(game + ":" + (payout - bet));
		while (recent.size() > Math.max(0, keepRecent)) recent.removeFirst();
	}
}
