/*
 * Opens JournalScreen with the journal key, with data built by JournalService or with a payload
 * made by hand, and checks its tabs through :screen and :click. The helpers find a widget's number
 * from its :screen line and click it, so the tests do not depend on widget numbering. The
 * scheduler is paused for each test and its flag restored afterwards; data sent while the journal
 * is open must update the same screen instance, and data sent with no request opens nothing.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.class_437;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.client.screen.JournalScreen;
import net.telrelin.event.EventRegistry;
import net.telrelin.journal.JournalService;
import net.telrelin.network.JournalDataPayload;

/** The journal (J key): history, catalog with search, tier filter and pages, statistics, casino; refreshed in place. */
class JournalScreenTest {
	private final Launcher host = TestServer.launcher();
	private boolean paused;

	@BeforeEach
	void setUp() {
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		host.client().method_1507(null);
	}

	@AfterEach
	void tearDown() {
		host.client().method_1507(null);
		host.run("/chaos stop all");
		ChaosServer.get().scheduler().setPaused(paused);
	}

	/** What :screen prints. */
	private List<String> screen() {
		return host.run(":screen");
	}

	private static boolean shows(List<String> lines, String text) {
		// Text lines carry a y= position rather than a widget number, so only those lines are
		// searched.
		return lines.stream().anyMatch(l -> l.matches("\\[screen] y=\\d+: .*") && l.contains(text));
	}

	/** The number of the first widget whose :screen line contains label. */
	private String number(String label) {
		for (String line : screen()) {
			if (line.matches("\\[screen] \\d+: .*") && line.contains(label)) {
				// The widget number sits between "[screen] " (index 9) and the next colon.
				return line.substring(9, line.indexOf(':', 9));
			}
		}
		throw new AssertionError("no widget " + label);
	}

	private void click(String label) {
		host.run(":click " + number(label));
	}

	@Test
	void keyOpensTheJournalWithItsTabsAndNewDataRefreshesIt() {
		host.run("/chaos trigger confetti");
		host.run(":key journal");
		// Two ticks let the key's request reach the server and the journal data come back.
		host.run(":wait 2");
		class_437 journal = host.client().field_1755;
		assertInstanceOf(JournalScreen.class, journal);
		List<String> history = screen();
		// The first history row at y=56 shows a date and time, the event name and the player
		// count.
		assertTrue(history.stream().anyMatch(l -> l.matches("\\[screen] y=56: \\d\\d\\.\\d\\d\\. \\d\\d:\\d\\d \\| Confetti \\| Players: \\d+")),
			history::toString);
		click("\"Statistics\"");
		List<String> stats = screen();
		assertTrue(shows(stats, "Events so far: ") && shows(stats, "Events in the mod: " + EventRegistry.all().size())
			&& shows(stats, "Difficulty: ") && shows(stats, "Advancements: "), stats::toString);
		click("\"Casino\"");
		assertTrue(shows(screen(), "Jackpot: "), "casino tab");
		click("\"History\"");

		// New data while it is open (the server answers a settings save so): the same screen shows it.
		host.run("/chaos trigger speed");
		// Sends data without a key press; the open journal takes it in place.
		JournalService.sendJournal(host.player());
		host.run(":wait 1");
		assertSame(journal, host.client().field_1755);
		assertTrue(shows(screen(), "| Speed |"), "refreshed in place");
		click("\"Done\"");
		assertNull(host.client().field_1755);
	}

	@Test
	void journalDataOpensTheJournalOnlyWhenRequested() {
		JournalService.sendJournal(host.player());
		host.run(":wait 1");
		assertNull(host.client().field_1755, "unrequested data opens nothing");
		// build produces the same data locally, so the journal opens without a request.
		host.client().method_1507(new JournalScreen(JournalService.build(host.player())));
		class_437 open = host.client().field_1755;
		host.run(":key journal");
		host.run(":wait 2");
		// The key press while a screen is open sends no request, so the screen stays the same
		// instance.
		assertSame(open, host.client().field_1755, "no request while a screen is open");
	}

	@Test
	void catalogSearchesFiltersByTierAndPages() {
		host.client().method_1507(new JournalScreen(JournalService.build(host.player())));
		click("\"Catalog\"");
		int all = EventRegistry.all().size();
		// 640x360: (360 - 36 - 80) / 22 = 11 events a page.
		int pages = (all + 10) / 11;
		assertTrue(shows(screen(), "Events shown: " + all) && shows(screen(), "Page 1 of " + pages), screen()::toString);
		click("\"<\"");
		assertTrue(shows(screen(), "Page 1 of " + pages), "not before the first page");
		click("\">\"");
		click("\">\"");
		assertTrue(shows(screen(), "Page 3 of " + pages), screen()::toString);
		// The tier button keeps its number while its label cycles through the four tiers and back
		// to All Tiers.
		String tiers = number("\"All Tiers\"");
		for (String tier : List.of("Basic", "Rare", "Epic", "Mythic", "All Tiers")) {
			host.run(":click " + tiers);
			assertTrue(screen().contains("[screen] " + tiers + ": button \"" + tier + "\" (focused)"), tier);
		}
		assertTrue(shows(screen(), "Page 1 of " + pages), "a filter change goes back to page 1");

		// Names match in any case, and so do ids (the search is lower-cased).
		click("text field");
		host.run(":type ZOMBIE SIEGE");
		assertTrue(shows(screen(), "Events shown: 1") && shows(screen(), "Zombie Siege |"), screen()::toString);
		// The \a prefix replaces the search text; an id fragment matches too.
		host.run(":type \\amining_q");
		assertTrue(shows(screen(), "Mining Quest |"), screen()::toString);
		host.run(":type \\axyzzy");
		// No match still reports one page, never page 1 of 0.
		assertTrue(shows(screen(), "Events shown: 0") && shows(screen(), "Page 1 of 1"), "no match is still one page");
	}

	@Test
	void historyPagesAndShowsUnknownIdsRaw() {
		List<JournalDataPayload.Entry> history = new ArrayList<>();
		// 24 confetti rows plus one unknown id make 25: with 22 rows a page, that is two pages and
		// three rows on the second.
		for (int i = 0; i < 24; i++) {
			history.add(new JournalDataPayload.Entry("telrelin:confetti", "basic", 0L, 2));
		}
		history.add(new JournalDataPayload.Entry("nope:gone", "unknown", 0L, 1));
		// false leaves out the Settings button; the casino record lists slots with 3 plays and two
		// recent games, one of them with no result.
		JournalDataPayload data = new JournalDataPayload(history, Map.of(), List.of(), "{}", false,
			new JournalDataPayload.Casino(200, 150, 90, Map.of("slots", 3), List.of("slots:-50", "roulette"), 500), 0, 21);
		host.client().method_1507(new JournalScreen(data));
		// 640x360: (360 - 36 - 56) / 12 = 22 rows a page; no Settings button without the right to edit.
		List<String> first = screen();
		assertTrue(shows(first, "Page 1 of 2"), first::toString);
		assertTrue(first.stream().noneMatch(l -> l.contains("Settings")), "no settings button");
		click("\">\"");
		// The second click goes no further than the last page.
		click("\">\"");
		List<String> second = screen();
		assertTrue(shows(second, "Page 2 of 2") && shows(second, "| nope:gone | Players: 1"), second::toString);
		// Page 2 holds the three rows left over after 22 on page 1.
		assertEquals(3, second.stream().filter(l -> l.contains("| Players: ")).count());
		click("\"Casino\"");
		List<String> casino = screen();
		assertTrue(shows(casino, "Net result: -50 chips") && shows(casino, "Slots: 3 played")
			&& shows(casino, "Roulette: 0 played"), casino::toString);
		// Newest first; an entry without a result counts 0.
		assertTrue(shows(casino, "Roulette | 0") && shows(casino, "Slots | -50"), casino::toString);
	}
}
