/*
 * Checks the lines the :viewer command prints for the recipe-viewer categories: one header per
 * category with its trade count, sample trade lines and the item info texts. The expected counts
 * come from a fresh EconomyConfig.Data, so the check holds only while the exchange runs on its
 * built-in offers, and from DealligerEntity.allOffers for the Dealliger.
 */
package net.telrelin.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.telrelin.TestServer;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.item.ChaosItems;

/** The recipe-viewer job: :viewer prints the Chip Exchange and Dealliger trades and the info texts. */
class ViewerDataTest {
	@Test
	void viewerListsExchangeAndDealligerTradesAndInfoTexts() {
		List<String> lines = TestServer.launcher().run(":viewer");
		EconomyConfig.Data shop = new EconomyConfig.Data();
		assertTrue(lines.contains("[viewer] telrelin:exchange_buy \"Chip Exchange: Buy\" (icon 1 telrelin:chip_exchange \"Chip Exchange\"): "
				+ shop.buy.size() + " trades"), lines::toString);
		assertTrue(lines.contains("[viewer] telrelin:exchange_sell \"Chip Exchange: Sell\" (icon 1 telrelin:chip_exchange \"Chip Exchange\"): "
				+ shop.sell.size() + " trades"));
		assertTrue(lines.contains("[viewer] telrelin:dealliger \"Dealliger Trades\" (icon 1 telrelin:dealliger_spawn_egg \"Dealliger Spawn Egg\"): "
				+ DealligerEntity.allOffers().size() + " trades"));

		// A loot pack shows its name; prices are paid in the largest chips that fit one stack.
		assertTrue(has(lines, "[viewer]   1 chaoscore:chip_100 \"Chip (100)\" + 2 chaoscore:chip_10 \"Chip (10)\" -> 1 minecraft:bundle", "(Enchanting Kit)"));
		// Sell lines run the other way, item to chips: one diamond for three 10-chips.
		assertTrue(has(lines, "[viewer]   1 minecraft:diamond", "-> 3 chaoscore:chip_10 \"Chip (10)\" (Default price)"));
		assertTrue(has(lines, "[viewer]   3 chaoscore:chip_10 \"Chip (10)\" -> 3 chaoscore:free_spin_ticket", ""));
		assertTrue(has(lines, "[viewer]   25 chaoscore:chip_100 \"Chip (100)\" -> 1 telrelin:thunder_blade", ""));

		// One info text per legendary and per mythic item, plus seven for other items.
		int items = ChaosItems.legendaries().size() + ChaosItems.mythics().size() + 7;
		List<String> info = lines.stream().filter(l -> l.startsWith("[viewer] info ")).toList();
		assertEquals(items, info.size());
		// A raw translation key in a line would mean that text has no translation.
		assertTrue(info.stream().noneMatch(l -> l.contains(": telrelin.info.")), "every info text is translated");
		assertTrue(info.contains("[viewer] info 1 telrelin:chaos_box \"Chaos Box\": "
				+ "Falls from the sky during the Chaos Box event. Break it open for loot, chips or a random basic event."));
	}

	/**
	 * Matches a line by its start and end, so the middle need not be spelled out; an empty end
	 * matches any line with that start.
	 */
	private static boolean has(List<String> lines, String start, String end) {
		return lines.stream().anyMatch(l -> l.startsWith(start) && l.endsWith(end));
	}
}
