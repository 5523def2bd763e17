/*
 * Runs /chaos subcommands through the launcher's console and checks the printed lines, the saved
 * data and the config. Each test starts from a snapshot taken in save: the timer, the pause flag
 * and whether each registered event is enabled. restore stops every event and writes all three
 * back, so tests that pause, retime or disable events leave the shared server as they found it.
 * only narrows the enabled set for one test through the same ChaosConfig.apply call that restore
 * uses.
 */
package net.telrelin.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.config.ChaosConfig;
import net.telrelin.data.ChaosSavedData;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;

/** Every /chaos subcommand run from the console as the operator "Player", read from what it prints. */
class ChaosCommandTest {
	private final Launcher host = TestServer.launcher();
	private final ChaosSavedData data = ChaosServer.get().data();
	/**
	 * Event id to enabled flag in registry order; JUnit makes a new instance per test, so it is
	 * filled anew each time.
	 */
	private final Map<String, Boolean> enabled = new LinkedHashMap<>();
	private int ticksLeft;
	private boolean paused;

	@BeforeEach
	void save() {
		ticksLeft = data.ticksLeft;
		paused = data.paused;
		List<String> disabled = ChaosConfig.disabledEvents();
		// An event counts as enabled unless its id is on the disabled list.
		EventRegistry.all().forEach(e -> enabled.put(e.id().toString(), !disabled.contains(e.id().toString())));
	}

	@AfterEach
	void restore() {
		// Events a test started are stopped before the config, pause flag and timer are put back.
		host.run("/chaos stop all");
		ChaosConfig.apply(ChaosConfig.common(), enabled);
		ChaosServer.get().scheduler().setPaused(paused);
		data.ticksLeft = ticksLeft;
	}

	/** Runs a console line and returns what it printed, one line each. */
	private String run(String line) {
		// Lines are joined with "\n", so a check that ends in "\n" proves nothing else follows on
		// that line, such as a "[disabled]" tag.
		return String.join("\n", host.run(line));
	}

	private void only(Set<String> ids) {
		Map<String, Boolean> only = new LinkedHashMap<>();
		// Every known id gets an entry, so events missing from ids are disabled rather than left
		// as they were.
		enabled.keySet().forEach(id -> only.put(id, ids.contains(id)));
		ChaosConfig.apply(ChaosConfig.common(), only);
	}

	@Test
	void listShowsATierWithWeightsAndMarksDisabled() {
		only(Set.of("telrelin:death_arena", "telrelin:trial_of_chaos", "telrelin:mythic_item"));
		String mythic = run("/chaos list mythic");
		long count = EventRegistry.all().stream().filter(e -> e.tier() == Tier.MYTHIC).count();
		// The count must match every mythic event in the registry, enabled or not, since disabled
		// ones are still listed and marked.
		assertTrue(mythic.contains("[Player] " + count + " events listed"), mythic);
		assertTrue(mythic.contains("- Death Arena (death_arena, Mythic, Negative, w=10.0)\n"), mythic);
		assertTrue(mythic.contains("- Mythic Temple (mythic_temple, Mythic, Positive, w=10.0) [disabled]"), mythic);
		// A tier filter keeps events of other tiers out of the list.
		assertFalse(mythic.contains("Rare"), mythic);
		assertTrue(run("/chaos list").contains("[Player] " + EventRegistry.all().size() + " events listed"));
		assertTrue(run("/chaos list bogus").contains("Unknown tier: bogus"));
		assertTrue(run("/chaos roll bogus").contains("Unknown tier: bogus"));
	}

	@Test
	void triggerStartsOnceActiveListsAndStopEnds() {
		assertTrue(run("/chaos trigger explorer Player").contains("[Player] Started Explorer for 1 players."));
		// Without a player name the second trigger is refused because Explorer is already running.
		assertTrue(run("/chaos trigger explorer").contains("Explorer can't start while it or a conflicting event is running."));
		assertTrue(run("/chaos trigger lucky_hour Player").contains("Started Lucky Hour for 1 players."));
		// Remaining time prints as minutes and seconds; Explorer shows 3:00 right after it starts.
		assertTrue(run("/chaos active").contains("[Player] - Explorer 3:00\n"));
		// Completion after "stop " offers "all" followed by the ids of the two running events.
		assertTrue(run(":complete chaos stop ").contains("[complete] all explorer lucky_hour"));
		assertTrue(run("/chaos stop explorer").contains("Stopped 1 events."));
		assertTrue(run("/chaos stop bogus").contains("Unknown event: bogus"));
		assertTrue(run("/chaos trigger bogus").contains("Unknown event: bogus"));
		// Only Lucky Hour is left once Explorer stopped, so stopping all reports one.
		assertTrue(run("/chaos stop all").contains("Stopped 1 events."));
		assertTrue(run("/chaos active").contains("No events are running."));
		assertTrue(data.active.isEmpty());
	}

	@Test
	void rollStartsAnEnabledEventOrSaysNoneCanRun() {
		only(Set.of("telrelin:feast"));
		assertTrue(run("/chaos roll basic").contains("Started Feast for "));
		// A rolled event is appended to the end of data.recent.
		assertEquals("telrelin:feast", data.recent.getLast());
		// With nothing enabled no tier has a candidate to roll.
		only(Set.of());
		assertTrue(run("/chaos roll").contains("No event could be rolled."));
	}

	@Test
	void timerSetPauseResumeAndSkip() {
		assertTrue(run("/chaos timer set 90").contains("Timer set: next event in 1:30."));
		assertTrue(run("/chaos pause").contains("Broken Mayhem is paused."));
		// Twenty ticks make one second; while paused the timer stays at 1:30.
		run(":wait 20");
		assertTrue(run("/chaos timer").contains("Next event in 1:30 (paused)"));
		assertTrue(run("/chaos resume").contains("Broken Mayhem has resumed."));
		run(":wait 20");
		// After resuming, twenty ticks take the timer from 1:30 to 1:29.
		assertTrue(host.run("/chaos timer").contains("[Player] Next event in 1:29"));
		assertTrue(run("/chaos skip").contains("Skipped ahead to the next roll."));
		// Skip leaves room for the roulette plus one second: with rouletteSeconds of 9 that is (9
		// + 1) * 20 = 200 ticks.
		assertEquals((ChaosConfig.common().rouletteSeconds + 1) * 20, data.ticksLeft);
		// The argument has a minimum of 1, so zero is refused before the command runs.
		assertTrue(run("/chaos timer set 0").contains("Integer must not be less than 1"));
	}

	@Test
	void historyListsNewestFirstWithTierCounts() {
		run("/chaos trigger feast Player");
		run("/chaos trigger full_heal Player");
		List<String> lines = host.run("/chaos history 2");
		// History prints newest first, so Full Heal comes before Feast, and the tier totals follow
		// on the next line.
		int from = lines.indexOf("[Player] - Basic Full Heal - 0 min ago, 1 players");
		assertTrue(from >= 0, lines.toString());
		assertEquals("[Player] - Basic Feast - 0 min ago, 1 players", lines.get(from + 1));
		Map<String, Integer> stats = data.tierStats;
		// Basic is read with get because the two basic triggers above put it in the stats; other
		// tiers may be absent and print as 0.
		assertEquals("[Player] Events per tier: Basic: " + stats.get("basic") + " Rare: " + stats.getOrDefault("rare", 0)
			+ " Epic: " + stats.getOrDefault("epic", 0) + " Mythic: " + stats.getOrDefault("mythic", 0), lines.get(from + 2));
	}

	@Test
	void reloadReadsTheConfigFilesAgain() throws IOException {
		Path common = FabricLoader.getInstance().getConfigDir().resolve("telrelin/common.json");
		String saved = Files.readString(common);
		try {
			// Only the number after rouletteSeconds changes, so the rest of the file stays as it
			// was.
			Files.writeString(common, saved.replaceFirst("\"rouletteSeconds\": \\d+", "\"rouletteSeconds\": 7"));
			assertTrue(run("/chaos reload").contains("Broken Mayhem configs reloaded."));
			assertEquals(7, ChaosConfig.common().rouletteSeconds);
		} finally {
			// The file is written back and loaded again even when a check fails, so later tests
			// see the original settings.
			Files.writeString(common, saved);
			ChaosConfig.load();
		}
	}

	@Test
	void borderSetResizesOneDimensionAndResetRestoresTheConfig() {
		var nether = host.server().method_3847(class_1937.field_25180).method_8621();
		assertTrue(run("/chaos border set minecraft:the_nether 1000.7")
			.contains("World border of minecraft:the_nether set to 1000 blocks."));
		assertEquals(1000.7, nether.method_11965());
		// Sizes below 16 are refused.
		assertTrue(run("/chaos border set minecraft:the_nether 5").contains("must not be less than 16"));
		assertTrue(run("/chaos border reset").contains("World borders reset to their configured sizes."));
		assertEquals(ChaosConfig.netherBorderSize(), nether.method_11965());
	}

	@Test
	void suggestionsOfferSubcommandsEventsAndTiers() {
		// Subcommands are suggested in alphabetical order.
		assertTrue(run(":complete chaos ").contains("[complete] active border history list pause reload resume roll skip stop timer trigger"));
		assertTrue(run(":complete chaos trigger pin").contains("[complete] pinata"));
		assertTrue(run(":complete chaos list ").contains("[complete] basic epic mythic rare"));
	}
}
