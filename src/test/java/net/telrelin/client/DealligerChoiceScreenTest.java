/*
 * Spawns a Dealliger with the visit event, walks the player next to it and opens its choice screen
 * with :interact, then clicks each of the three buttons in turn. choose asserts that the
 * interaction succeeded and that the click left the choice screen, so every button is checked from
 * a freshly opened screen. tearDown closes any screen, passes each nearby dealer to method_31472,
 * stops all events, clears the inventory and returns the player to spawn.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.casino.CasinoSavedData;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.minecraft.class_492;
import net.telrelin.TestServer;
import net.telrelin.client.screen.DealligerChoiceScreen;
import net.telrelin.entity.dealliger.DealligerEntity;

/** Right-clicking a visiting Dealliger opens the choice screen: slots deals a casino round, trade opens its offers, Done sends nothing. */
class DealligerChoiceScreenTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 player = host.player();

	@AfterEach
	void tearDown() {
		host.client().method_1507(null);
		dealers().forEach(DealligerEntity::method_31472);
		host.run("/chaos stop all");
		player.method_31548().method_5448();
		host.run("/tp @s 0.5 64 0.5");
	}

	private List<DealligerEntity> dealers() {
		// Finds every DealligerEntity in the box around the player's block position grown by 64,
		// which covers the spawned visitor.
		return player.method_51469().method_18467(DealligerEntity.class, new class_238(player.method_24515()).method_1014(64));
	}

	/** :interact, then the numbered button clicked; returns what the click printed (the choice screen is closed). */
	private List<String> choose(DealligerEntity dealer, int button) {
		// The interaction must report SUCCESS and open the choice screen before a button is
		// clicked.
		assertTrue(host.run(":interact " + dealer.method_5628()).getLast().endsWith(": SUCCESS"));
		assertInstanceOf(DealligerChoiceScreen.class, host.client().field_1755);
		List<String> lines = host.run(":click " + button);
		assertFalse(host.client().field_1755 instanceof DealligerChoiceScreen);
		return lines;
	}

	@Test
	void slotsDealsARoundTradeShowsTheOffersDoneSendsNothing() {
		host.run("/tp @s 0.5 64 40.5");
		host.run("/chaos trigger dealliger_visit Player");
		DealligerEntity dealer = dealers().getFirst();
		// Stands one block from the dealer so :interact can reach it.
		host.run("/tp @s " + dealer.method_23317() + " 64 " + (dealer.method_23321() + 1));
		// A single 10 chip is the wager the slots line expects (bet 10).
		host.run("/give @s chaoscore:chip_10 1");
		host.run(":interact " + dealer.method_5628());
		List<String> screen = host.run(":screen");
		assertTrue(screen.containsAll(List.of("[screen] y=130: What'll it be?", "[screen] 1: button \"Play at the Casino\"",
				"[screen] 2: button \"Trade\"", "[screen] 3: button \"Done\"")), screen::toString);
		// The screen opened for the label check is closed, since choose opens its own.
		host.client().method_1507(null);

		// Spins left over from other tests' free_spins would play without a wager.
		CasinoSavedData.get(host.server()).stats(host.player().method_5667()).freeSpins = 0;
		List<String> slots = choose(dealer, 1);
		assertTrue(slots.stream().anyMatch(l -> l.matches("\\[Player] Slots: .* \\(bet 10, paid \\d+\\)")), slots::toString);
		List<String> trade = choose(dealer, 2);
		// The trade line lists the first offer: three 10 chips for three free spin tickets.
		assertTrue(trade.stream().anyMatch(l -> l.startsWith("[Player] Trading with Dealliger: 1) 3 chaoscore:chip_10 -> 3 chaoscore:free_spin_ticket;")),
				trade::toString);
		assertInstanceOf(class_492.class, host.client().field_1755, "the trade screen");
		// Leaves the trade screen so the third choose starts from no screen.
		host.run(":esc");
		assertEquals(List.of("[click] 3 button \"Done\": pressed", "[click] screen now: none"), choose(dealer, 3));
		// method_8257 returns null, so pressing Done left the dealer without a trading partner.
		assertNull(dealer.method_8257(), "no trade opened");
	}
}
