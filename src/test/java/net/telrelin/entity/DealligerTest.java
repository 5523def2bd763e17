/*
 * Covers the Dealliger on a live server, with one named guest player and, for the screen test, the
 * game's own client player. Dealliger choices are delivered by calling
 * ServerPlayNetworking.receive with a DealligerChoicePayload, as if the client had sent it.
 * Whether a trade is open is read from method_8257, which holds the guest while a trade is open
 * and null once it has ended. visit() places the guest at a given z so that each test's dealliger
 * is far from the others, and tearDown discards every dealliger near the guest before removing it.
 */
package net.telrelin.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.casino.CasinoSavedData;
import net.chaoscore.casino.CasinoStats;
import net.chaoscore.economy.Chips;
import net.chaoscore.item.CoreItems;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.telrelin.TestServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.network.DealligerChoicePayload;

/** The Dealliger job: a visit brings one, and the client's choice opens its trades or deals a slots round. */
class DealligerTest {
	/**
	 * Both are created with the test instance, so the named guest exists for each test until
	 * tearDown removes it.
	 */
	private final Launcher host = TestServer.launcher();
	private final class_3222 guest = TestServer.player("DealGuest");

	@AfterEach
	void tearDown() {
		dealers().forEach(DealligerEntity::method_31472);
		host.run(":leave DealGuest");
	}

	private List<DealligerEntity> dealers() {
		// The search is within 64 blocks of the guest's block. That is why visit() and tearDown
		// only see the dealliger belonging to the current test.
		return guest.method_51469().method_18467(DealligerEntity.class, new class_238(guest.method_24515()).method_1014(64));
	}

	/** A visit for the guest far from others; the guest then stands at the dealliger. */
	private DealligerEntity visit(int z) {
		// Tests pick a different z (300, -300) so that one test's dealliger never falls within
		// another's search range.
		host.run("/tp DealGuest 0 64 " + z);
		List<String> lines = host.run("/chaos trigger dealliger_visit DealGuest");
		assertTrue(lines.contains("[DealGuest] A Dealliger has arrived to deal you in!"), lines::toString);
		DealligerEntity dealer = dealers().getFirst();
		// The guest is placed one block along z from the dealliger, inside the 8 blocks that
		// choices require.
		host.run("/tp DealGuest " + dealer.method_23317() + " 64 " + (dealer.method_23321() + 1));
		return dealer;
	}

	private void choose(DealligerEntity dealer, int choice) {
		ServerPlayNetworking.receive(guest, new DealligerChoicePayload(dealer.method_5628(), choice));
	}

	@Test
	void aVisitBringsOneDealligerWhoseChoiceOpensTradesOrDealsSlots() {
		DealligerEntity dealer = visit(300);
		// A second trigger while one dealliger is present does not bring another.
		assertFalse(host.run("/chaos trigger dealliger_visit DealGuest").contains("[DealGuest] A Dealliger has arrived to deal you in!"));
		assertEquals(1, dealers().size(), "one at a time");
		assertTrue(host.run(":as DealGuest :interact " + dealer.method_5628()).getFirst().endsWith(": SUCCESS"));

		choose(dealer, DealligerChoicePayload.TRADE);
		assertSame(guest, dealer.method_8257());
		assertTrue(dealer.method_8264().stream().anyMatch(o -> o.method_8250().method_31574(CoreItems.FREE_SPIN_TICKET)));

		// The trade is ended before the slots choice, and a single 10 chip is provided as the
		// stake.
		dealer.method_8259(null);
		guest.method_31548().method_5447(0, new class_1799(CoreItems.CHIP_10, 1));
		CasinoStats stats = CasinoSavedData.get(host.server()).stats(guest.method_5667());
		int played = stats.games.getOrDefault("slots", 0);
		choose(dealer, DealligerChoicePayload.SLOTS);
		assertEquals(played + 1, stats.games.get("slots"));
		// The recent entry records the round's outcome as the chips held minus the 10 staked. For
		// example, a losing round leaves 0 and is recorded as "slots:-10".
		assertEquals("slots:" + (Chips.value(guest) - 10), stats.recent.getLast());
		assertTrue(ChaosAdvancements.has(guest, ChaosAdvancements.DEALLIGER_DEALS));
	}

	/** Choices count only at a living dealliger within 8 blocks; it leaves when its time is up, but not mid-trade. */
	@Test
	void choicesNeedADealligerNearbyAndItLeavesWhenItsTimeIsUpButNotMidTrade() {
		DealligerEntity dealer = visit(-300);
		// 9 blocks is just beyond the 8-block limit, so the choice is ignored.
		host.run("/tp DealGuest " + dealer.method_23317() + " 64 " + (dealer.method_23321() + 9));
		choose(dealer, DealligerChoicePayload.TRADE);
		assertNull(dealer.method_8257());
		// A payload naming the guest's own id rather than a dealliger is also ignored.
		ServerPlayNetworking.receive(guest, new DealligerChoicePayload(guest.method_5628(), DealligerChoicePayload.TRADE));
		assertNull(dealer.method_8257());

		host.run("/tp DealGuest " + dealer.method_23317() + " 64 " + (dealer.method_23321() + 1));
		choose(dealer, DealligerChoicePayload.TRADE);
		// A stay of 0 means its time is already up, yet it remains while the trade stays open.
		dealer.stayFor(0);
		host.run(":wait 20");
		assertFalse(dealer.method_31481(), "stays while trading");
		// Ending the trade lets it leave within the next 20 ticks.
		dealer.method_8259(null);
		host.run(":wait 20");
		assertTrue(dealer.method_31481(), "left");
	}

	/** Trade chosen on the game's client: the trade screen lists the offers, a click buys one, Escape ends the trade. */
	@Test
	void theTradeScreenBuysAnOfferAndClosingEndsTheTrade() {
		class_3222 player = host.player();
		player.method_31548().method_5448();
		host.run("/tp Player 0.5 64 500.5");
		// The dealliger is summoned 2 blocks from the player, and the search within 4 blocks finds
		// it.
		host.run("/summon telrelin:dealliger 0.5 64 502.5");
		DealligerEntity dealer = player.method_51469().method_18467(DealligerEntity.class, new class_238(player.method_24515()).method_1014(4)).getFirst();
		try {
			// Ten 10 chips give 100 to spend.
			host.run("/give Player chaoscore:chip_10 10");
			host.run(":interact " + dealer.method_5628());
			host.run(":click 2");
			List<String> screen = host.run(":screen");
			// Buttons are numbered one above the offer list, so button 4 is offer index 3, whose
			// use count is checked below.
			assertTrue(screen.contains("[screen] 4: button \"8 chaoscore:chip_10 -> 1 minecraft:diamond\""), screen::toString);
			assertTrue(host.run(":click 4").contains("[trade] 8 chaoscore:chip_10 -> 1 minecraft:diamond"));
			// Paying 8 chips of 10, that is 80, leaves 20 of the 100.
			assertEquals(20, Chips.value(player));
			assertEquals(1, player.method_31548().method_18861(class_1802.field_8477));
			assertEquals(1, dealer.method_8264().get(3).method_8249());
			// A second purchase needs 80 again, and only 20 are left, so it is refused and the
			// trade stays open.
			assertTrue(host.run(":click 4").contains("[trade] 8 chaoscore:chip_10 -> 1 minecraft:diamond: not enough to pay"));
			assertSame(player, dealer.method_8257());
			host.run(":esc");
			assertNull(dealer.method_8257());
		} finally {
			dealer.method_31472();
			player.method_31548().method_5448();
			host.run("/tp Player 0.5 64 0.5");
		}
	}
}
