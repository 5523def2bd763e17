// Stand-in for ChaosCore's Casino: asks the registered tables, then plays one round (slots, roulette, blackjack) for a chip wager.
package net.chaoscore.casino;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.chaoscore.economy.Chips;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class Casino {
	/** Game ids by game number. */
	public static final List<String> GAMES = List.of("slots", "roulette", "blackjack");

	/** Fired after a wager was paid in chips (free spins are no wager). */
	public static final Event<Wager> WAGER = EventFactory.createArrayBacked(Wager.class,
		listeners -> (player, denomination) -> {
			for (Wager listener : listeners) listener.onWager(player, denomination);
		});

	/** Fired after every round, with the chips wagered and paid out. */
	public static final Event<Played> PLAYED = EventFactory.createArrayBacked(Played.class,
		listeners -> (player, game, bet, payout, jackpot) -> {
			for (Played listener : listeners) listener.onPlayed(player, game, bet, payout, jackpot);
		});

	private static final List<TableHandler> TABLES = new ArrayList<>();
	private static final List<CasinoModifiers> MODIFIERS = new ArrayList<>();
	private static final String[] SYMBOLS = {"cherry", "lemon", "bell", "bar", "seven"};
	private static final int[] SYMBOL_WEIGHTS = {5, 4, 3, 2, 1};
	private static final int[] TRIPLE_MULTIPLIERS = {5, 8, 12, 25};
	private static final java.util.Set<Integer> RED = java.util.Set.of(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36);
	private static Random random = new Random();

	private Casino() {
	}

	/** Where a round is asked for: the table block, the hosting entity (negative for none) and the game number. */
	public record TableAction(class_2338 pos, int entityId, int game) {
	}

	/** One round's result; bet is 0 for a free spin. */
	public record Result(String game, long bet, long payout, boolean jackpot, String outcome) {
	}

	@FunctionalInterface
	public interface TableHandler {
		/** TRUE hosts the round, FALSE refuses it, DEFAULT leaves it to other tables. */
		TriState allow(class_3222 player, TableAction action);
	}

	@FunctionalInterface
	public interface Wager {
		void onWager(class_3222 player, long denomination);
	}

	@FunctionalInterface
	public interface Played {
		void onPlayed(class_3222 player, String game, long bet, long payout, boolean jackpot);
	}

	public static synchronized void registerTable(TableHandler table) {
		TABLES.add(table);
	}

	public static synchronized void registerModifiers(CasinoModifiers modifiers) {
		MODIFIERS.add(modifiers);
	}

	/** Makes the rounds repeatable (tests). */
	public static void seed(long seed) {
		random = new Random(seed);
	}

	/** The first non-DEFAULT answer of the registered tables, in registration order. */
	public static TriState ask(class_3222 player, TableAction action) {
		List<TableHandler> tables;
		synchronized (Casino.class) {
			tables = List.copyOf(TABLES);
		}
		for (TableHandler table : tables) {
			TriState answer = table.allow(player, action);
			if (answer != TriState.DEFAULT) return answer;
		}
		return TriState.DEFAULT;
	}

	/**
	 * Plays one round of the game if a table hosts it: takes the wager (or a free slot spin), rolls, pays with the
	 * registered modifiers, records stats and the jackpot. Returns null when refused.
	 */
	public static Result open(class_3222 player, class_2338 pos, int entityId, int game) {
		if (game < 0 || game >= GAMES.size()) {
			player.method_64398(class_2561.method_43469("chaoscore.casino.unknown_game", game).method_27692(class_124.field_1061));
			return null;
		}
		if (ask(player, new TableAction(pos, entityId, game)) != TriState.TRUE) {
			player.method_64398(class_2561.method_43471("chaoscore.casino.closed").method_27692(class_124.field_1061));
			return null;
		}
		String id = GAMES.get(game);
		CasinoConfig config = CasinoConfig.get();
		CasinoSavedData data = CasinoSavedData.get(player.method_51469().method_8503());
		CasinoStats stats = data.stats(player.method_5667());

		long stake = config.bet;
		long bet;
		if (id.equals("slots") && stats.freeSpins > 0) {
			stats.freeSpins--;
			bet = 0;
		} else {
			if (!Chips.take(player, stake)) {
				player.method_64398(class_2561.method_43469("chaoscore.casino.no_chips", stake).method_27692(class_124.field_1061));
				return null;
			}
			bet = stake;
			data.addToJackpot(Math.max(1, Math.round(stake * config.jackpotShare)));
			WAGER.invoker().onWager(player, stake);
		}

		Round round = switch (id) {
			case "slots" -> slots();
			case "roulette" -> roulette();
			default -> blackjack();
		};
		long payout;
		if (round.jackpot()) {
			payout = Math.round(data.takeJackpot() * jackpotMultiplier(player)) + jackpotBonus(player);
		} else {
			payout = Math.round(stake * round.multiplier() * payoutMultiplier(player));
		}
		payout = Math.max(0, payout);
		if (payout > 0) Chips.give(player, payout);
		stats.record(id, bet, payout, config.recentSize);

		player.method_64398(class_2561.method_43469(round.jackpot() ? "chaoscore.casino.jackpot" : "chaoscore.casino.result",
			class_2561.method_43471("chaoscore.casino." + id), round.outcome(), bet, payout)
			.method_27692(payout > bet ? class_124.field_1060 : class_124.field_1080));
		PLAYED.invoker().onPlayed(player, id, bet, payout, round.jackpot());
		return new Result(id, bet, payout, round.jackpot(), round.outcome());
	}

	/** Product of the registered payout multipliers (1.0 with none). */
	public static double payoutMultiplier(class_3222 player) {
		double multiplier = 1.0;
		for (CasinoModifiers modifiers : modifiers()) multiplier *= modifiers.payoutMultiplier(player);
		return multiplier;
	}

	/** Product of the registered jackpot multipliers (1.0 with none). */
	public static double jackpotMultiplier(class_3222 player) {
		double multiplier = 1.0;
		for (CasinoModifiers modifiers : modifiers()) multiplier *= modifiers.jackpotMultiplier(player);
		return multiplier;
	}

	/** Sum of the registered jackpot bonuses (0 with none). */
	public static long jackpotBonus(class_3222 player) {
		long bonus = 0;
		for (CasinoModifiers modifiers : modifiers()) bonus += modifiers.jackpotBonus(player);
		return bonus;
	}

	private static synchronized List<CasinoModifiers> modifiers() {
		return List.copyOf(MODIFIERS);
	}

	private record Round(double multiplier, boolean jackpot, String outcome) {
	}

	/** Three reels: three sevens win the jackpot, three of a kind pay 5-25x, two cherries pay 2x. */
	private static Round slots() {
		int[] reels = new int[3];
		for (int i = 0; i < 3; i++) reels[i] = symbol();
		String outcome = SYMBOLS[reels[0]] + " " + SYMBOLS[reels[1]] + " " + SYMBOLS[reels[2]];
		if (reels[0] == reels[1] && reels[1] == reels[2]) {
			if (reels[0] == SYMBOLS.length - 1) return new Round(0, true, outcome);
			return new Round(TRIPLE_MULTIPLIERS[reels[0]], false, outcome);
		}
		int cherries = 0;
		for (int reel : reels) if (reel == 0) cherries++;
		return new Round(cherries == 2 ? 2 : 0, false, outcome);
	}

	private static int symbol() {
		int total = 0;
		for (int weight : SYMBOL_WEIGHTS) total += weight;
		int roll = random.nextInt(total);
		for (int i = 0; i < SYMBOL_WEIGHTS.length; i++) {
			roll -= SYMBOL_WEIGHTS[i];
			if (roll < 0) return i;
		}
		return 0;
	}

	/** A bet on red: a red number (1-36) pays 2x. */
	private static Round roulette() {
		int number = random.nextInt(37);
		boolean red = RED.contains(number);
		return new Round(red ? 2 : 0, false, number + (number == 0 ? " green" : red ? " red" : " black"));
	}

	/** Player and dealer draw to 17; a win pays 2x (2.5x for a two-card 21), a push returns the bet. */
	private static Round blackjack() {
		List<Integer> hand = new ArrayList<>();
		hand.add(card());
		hand.add(card());
		while (total(hand) < 17) hand.add(card());
		int player = total(hand);
		List<Integer> dealerHand = new ArrayList<>(List.of(card(), card()));
		while (total(dealerHand) < 17) dealerHand.add(card());
		int dealer = total(dealerHand);
		String outcome = player + " vs " + dealer;
		if (player > 21) return new Round(0, false, outcome);
		if (player == 21 && hand.size() == 2 && !(dealer == 21 && dealerHand.size() == 2)) return new Round(2.5, false, outcome);
		if (dealer > 21 || player > dealer) return new Round(2, false, outcome);
		if (player == dealer) return new Round(1, false, outcome);
		return new Round(0, false, outcome);
	}

	/** 2-10, three face cards worth 10, and an ace as 11. */
	private static int card() {
		int rank = random.nextInt(13);
		if (rank == 0) return 11;
		return Math.min(10, rank + 1);
	}

	/** Hand total, with aces counted as 1 while the hand would bust. */
	private static int total(List<Integer> hand) {
		int total = 0;
		int aces = 0;
		for (int card : hand) {
			total += card;
			if (card == 11) aces++;
		}
		while (total > 21 && aces-- > 0) total -= 10;
		return total;
	}
}
