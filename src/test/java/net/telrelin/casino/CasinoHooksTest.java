/*
 * Plays the slots at a summoned Dealliger through Casino.open with fixed seeds, so each round's
 * symbols are known, and checks how running events change the result. setUp joins Gambler at x 500
 * and summons a Dealliger two blocks away. It finds the dealer within 8 blocks, gives a stack of
 * five CHIP_100 worth 500 chips, and fetches the player's casino stats. tearDown stops events,
 * zeroes free spins, removes the dealer and makes Gambler leave.
 */
package net.telrelin.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.casino.Casino;
import net.chaoscore.casino.CasinoConfig;
import net.chaoscore.casino.CasinoSavedData;
import net.chaoscore.casino.CasinoStats;
import net.chaoscore.economy.Chips;
import net.chaoscore.item.CoreItems;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TelreLin;
import net.telrelin.TestServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.quest.QuestEvent;

/** The casino hooks: boost events change what a Dealliger's slots pay, wagers feed high_roller, free_spins adds spins. */
class CasinoHooksTest {
	/** Seeds whose first slots round is cherry-seven-cherry (two cherries, a win) and three sevens (the jackpot). */
	private static final long TWO_CHERRIES = 7;
	private static final long JACKPOT = 503;

	private final Launcher host = TestServer.launcher();
	private class_3222 gambler;
	private DealligerEntity dealer;
	private CasinoStats stats;

	@BeforeEach
	void setUp() {
		gambler = TestServer.player("Gambler");
		host.run("/tp Gambler 500 64 0");
		host.run("/summon telrelin:dealliger 500 64 2");
		dealer = gambler.method_51469().method_18467(DealligerEntity.class, new class_238(gambler.method_24515()).method_1014(8)).getFirst();
		gambler.method_31548().method_5447(0, new class_1799(CoreItems.CHIP_100, 5));
		stats = CasinoSavedData.get(host.server()).stats(gambler.method_5667());
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		stats.freeSpins = 0;
		dealer.method_31472();
		host.run(":leave Gambler");
	}

	/**
	 * Casino.seed fixes the random source for the next round. The last argument 0 asks for slots,
	 * the only game a Dealliger accepts.
	 */
	private Casino.Result spin(long seed) {
		Casino.seed(seed);
		return Casino.open(gambler, dealer.method_24515(), dealer.method_5628(), 0);
	}

	@Test
	void boostEventsScaleThePayoutAndTheJackpot() {
		long plain = spin(TWO_CHERRIES).payout();
		assertTrue(plain > 0, "a winning round");
		host.run("/chaos trigger lucky_hour Gambler");
		// lucky_hour multiplies a win by 1.5 and cold_streak by 0.5, rounded. A plain payout of 15
		// would become 23 and 8.
		assertEquals(Math.round(plain * 1.5), spin(TWO_CHERRIES).payout());
		host.run("/chaos stop lucky_hour");
		host.run("/chaos trigger cold_streak Gambler");
		assertEquals(Math.round(plain * 0.5), spin(TWO_CHERRIES).payout());
		host.run("/chaos stop cold_streak");

		host.run("/chaos trigger jackpot_fever Gambler");
		CasinoConfig config = CasinoConfig.get();
		// The pool the spin sees is the stored jackpot plus this bet's share, at least 1. For
		// example, a bet of 100 with a share of 0.1 adds 10. Under jackpot_fever the jackpot pays
		// twice that pool plus 100.
		long pool = CasinoSavedData.get(host.server()).jackpot() + Math.max(1, Math.round(config.bet * config.jackpotShare));
		Casino.Result jackpot = spin(JACKPOT);
		assertTrue(jackpot.jackpot());
		assertEquals(pool * 2 + 100, jackpot.payout());
		assertTrue(ChaosAdvancements.has(gambler, ChaosAdvancements.JACKPOT));
	}

	@Test
	void wagersCompleteHighRollerAndFreeSpinsPlayWithoutAWager() {
		host.run("/chaos trigger high_roller Gambler");
		EventInstance instance = ChaosServer.get().events().running().stream()
				.filter(i -> i.eventId().equals(TelreLin.id("high_roller"))).findFirst().orElseThrow();
		QuestEvent quest = (QuestEvent) EventRegistry.get(instance.eventId());
		long won = stats.won;
		spin(TWO_CHERRIES);
		// One spin counts its 10-chip wager toward high_roller, so twenty spins stake 200 and
		// complete the quest.
		assertEquals(10, quest.progress(instance, gambler.method_5667()));
		for (int i = 1; i < 20; i++) {
			spin(i);
		}
		assertEquals(1, quest.state(instance, gambler.method_5667()), "completed");
		// Expected balance: 500 at start, minus 200 staked, plus what the twenty rounds paid, plus
		// the 100-chip reward.
		assertEquals(500 - 200 + (stats.won - won) + 100, Chips.value(gambler), "the 100-chip reward");

		host.run("/chaos trigger free_spins Gambler");
		// free_spins grants 5. A free round bets 0, pays out as usual and uses up one spin.
		assertEquals(5, stats.freeSpins);
		long chips = Chips.value(gambler);
		Casino.Result free = spin(TWO_CHERRIES);
		assertEquals(0, free.bet());
		assertEquals(chips + free.payout(), Chips.value(gambler));
		assertEquals(4, stats.freeSpins);
	}

	/** The Dealliger hosts only slots, and only for a player within 8 blocks; elsewhere the casino stays closed. */
	@Test
	void theDealligerTableHostsOnlySlotsNearby() {
		// Three refusals, each returning null: game 1 instead of slots; an entity id of -1 that
		// matches no Dealliger; and, after the teleport to z 11, a player 9 blocks from a dealer
		// at z 2. The balance stays at 500.
		assertNull(Casino.open(gambler, dealer.method_24515(), dealer.method_5628(), 1));
		assertNull(Casino.open(gambler, dealer.method_24515(), -1, 0));
		host.run("/tp Gambler 500 64 11");
		assertNull(Casino.open(gambler, dealer.method_24515(), dealer.method_5628(), 0));
		assertEquals(500, Chips.value(gambler));
	}
}
