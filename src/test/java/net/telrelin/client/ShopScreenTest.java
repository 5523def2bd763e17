/*
 * Drives the Chip Exchange screen through console commands: setUp places an exchange two blocks
 * from the player, open uses it and waits for the screen, and the tests read the screen's printed
 * lines and click widgets by number. Text rows print as "[screen] y=N: ..." and widgets as
 * "[screen] N: ...", so shows and clickRow look only at text rows, and clickRow turns a row's y
 * into its button's widget number. tearDown undoes the block, the player's items, the open screen
 * and any forced tier, so the next test starts alike.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.item.CoreItems;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.client.screen.ShopScreen;
import net.telrelin.event.Tier;

/** The Chip Exchange's shop screen: tabs and pages, and buy, sell, a service and compact by clicks, the balance shown live. */
class ShopScreenTest {
	private final Launcher host = TestServer.launcher();

	@BeforeEach
	void setUp() {
		// The player stands next to the exchange so that :use 2 64 0 reaches it.
		host.run("/tp @s 0.5 64 0.5");
		host.player().method_31548().method_5448();
		host.run("/setblock 2 64 0 telrelin:chip_exchange");
	}

	@AfterEach
	void tearDown() {
		host.client().method_1507(null);
		host.server().method_30002().method_8501(new class_2338(2, 64, 0), class_2246.field_10124.method_9564());
		host.player().method_31548().method_5448();
		ChaosServer.get().scheduler().forceNextTier(null);
	}

	private List<String> screen() {
		return host.run(":screen");
	}

	private boolean shows(String text) {
		// Only text rows count, so a widget line whose label holds the same text never matches.
		return screen().stream().anyMatch(l -> l.matches("\\[screen] y=\\d+: .*") && l.contains(text));
	}

	private void open() {
		host.run(":use 2 64 0");
		// One tick lets the screen open on the client before the check.
		host.run(":wait 1");
		assertInstanceOf(ShopScreen.class, host.client().field_1755);
	}

	/** Clicks the action button of the row whose text contains label (rows 22 apart from y=62, buttons from widget 5). */
	private void clickRow(String label) {
		String row = screen().stream().filter(l -> l.matches("\\[screen] y=\\d+: .*") && l.contains(label)).findFirst().orElseThrow();
		// "[screen] y=" is eleven characters, so the digits run from there to the first colon; a
		// row at y=106 gives (106 - 62) / 22 = 2 and so widget 7.
		int y = Integer.parseInt(row.substring(11, row.indexOf(':')));
		host.run(":click " + (5 + (y - 62) / 22));
		host.run(":wait 1");
	}

	@Test
	void clicksBuySellUseAServiceAndCompactWithTheBalanceShown() {
		host.run("/give @s chaoscore:chip_100 2");
		host.run("/give @s chaoscore:chip_1 15");
		host.run("/give @s minecraft:rotten_flesh 32");
		open();
		// Two 100 chips and fifteen 1 chips make a starting balance of 215, shown at y=9.
		assertTrue(shows("y=9: 215"), screen()::toString);
		clickRow("8× Bread");
		assertTrue(shows("y=9: 211"), "bought for 4");
		assertEquals(8, host.player().method_31548().method_18861(class_1802.field_8229));
		// Widget 2 switches to the sell tab.
		host.run(":click 2");
		assertTrue(shows("32× Rotten Flesh | +1 chips"), screen()::toString);
		clickRow("Rotten Flesh");
		assertTrue(shows("y=9: 212") && host.run(":me").contains("[me] chips: 212"), "sold for 1");
		// Widget 3 switches to the services tab.
		host.run(":click 3");
		clickRow("Force a Rare Event");
		assertEquals(Tier.RARE, ChaosServer.get().scheduler().forcedNextTier());
		assertTrue(shows("y=9: 132"), "the service cost 80");
		// Widget 4 compacts: the 132 chips left become one 100, three 10 and two 1.
		host.run(":click 4");
		host.run(":wait 1");
		assertEquals(List.of(1, 3, 2), List.of(CoreItems.CHIP_100, CoreItems.CHIP_10, CoreItems.CHIP_1).stream()
				.map(chip -> host.player().method_31548().method_18861(chip)).toList(), "compacted");
		// Done is the last widget, so its number equals the count of widget lines.
		host.run(":click " + screen().stream().filter(l -> l.matches("\\[screen] \\d+: .*")).count());
		assertNull(host.client().field_1755, "Done closes");
	}

	/** 640x360 holds 12 rows a page; "<" and ">" stop at the ends; a taller window or a tab goes back to a page that exists. */
	@Test
	void pagesStopAtTheEndsAndResizeOrTabsReturnToAPageThatExists() {
		open();
		// With 12 rows a page the widgets are 4 tabs, rows 5 to 16, "<" 17, ">" 18 and Done 19, so
		// clicking 17 on the first page must leave it there.
		host.run(":click 17");
		assertTrue(shows("1 / 2"), "not before the first page");
		host.run(":click 18");
		// Page 2 holds fewer rows, so the widget numbers shift and 8 falls on ">" on the last
		// page, which must not move past it.
		host.run(":click 8");
		assertTrue(shows("2 / 2") && shows("1× Blast Bow") && !shows("Bread"), screen()::toString);
		host.client().field_1755.method_25423(host.client(), 640, 600);
		assertTrue(shows("1 / 1") && shows("8× Bread"), "a taller window: one page");
		// 640x200: 4 rows a page, widgets 4 tabs, 4 rows, "<", ">", Done.
		host.client().field_1755.method_25423(host.client(), 640, 200);
		// Widget 10 is ">" here, taking the list from the first page to the second of four.
		host.run(":click 10");
		assertTrue(shows("2 / 4"), screen()::toString);
		// Widget 2 switches to the sell tab, which must open on its first of three pages.
		host.run(":click 2");
		assertTrue(shows("1 / 3") && shows("32× Rotten Flesh"), "a tab starts on its first page");
	}
}
