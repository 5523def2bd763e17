/*
 * Drives the launcher with commands and scripted player actions, then checks both the chat line
 * the game prints and ChaosAdvancements.has. setUp pauses the chaos scheduler and tearDown
 * restores the earlier flag, stops all events and kills item entities. Each test joins its own
 * named player and makes them leave at the end.
 */
package net.telrelin.advancement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import host.Launcher;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.event.EventInstance;
import net.telrelin.quest.impl.MathQuizQuest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Advancements granted from code, announced in chat as the game does. */
class AdvancementsTest {
	private Launcher host;
	/**
	 * The pause flag seen before the test, kept so tearDown restores it rather than always
	 * unpausing.
	 */
	private boolean paused;

	@BeforeEach
	void setUp() {
		host = TestServer.launcher();
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		host.run("/kill @e[type=minecraft:item]");
		ChaosServer.get().scheduler().setPaused(paused);
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	@Test
	void breakingChipOreGrantsChipMiner() {
		class_3222 miner = TestServer.player("Miner");
		// Plain stone is broken first as a control. The break succeeds but prints no advancement
		// line and grants nothing.
		host.run("/setblock 2 64 0 minecraft:stone");
		List<String> stone = host.run(":as Miner :break 2 64 0");
		assertTrue(has(stone, "broken"));
		assertFalse(has(stone, "advancement"));
		assertFalse(ChaosAdvancements.has(miner, ChaosAdvancements.CHIP_MINER));

		host.run("/setblock 2 64 0 telrelin:deepslate_chip_ore");
		assertTrue(has(host.run(":as Miner :break 2 64 0"), "Miner has made the advancement [Chip Miner]"));
		assertTrue(ChaosAdvancements.has(miner, ChaosAdvancements.CHIP_MINER));
		host.run(":leave Miner");
	}

	/** The inventory_changed criteria: a chip in the inventory grants Cashing In, a mythic item the mythic one. */
	@Test
	void chipsAndMythicItemsInTheInventoryGrantTheirAdvancements() {
		class_3222 holder = TestServer.player("Holder");
		host.run("/give Holder minecraft:stick");
		// The stick is a control. Waiting one tick lets the inventory change be processed before
		// the printed lines are searched.
		assertFalse(has(host.run(":wait 1"), "advancement"));
		host.run("/give Holder chaoscore:chip_10");
		assertTrue(has(host.run(":wait 1"), "Holder has made the advancement [Cashing In]"));
		host.run("/give Holder telrelin:void_pickaxe");
		host.run(":wait 1");
		assertTrue(ChaosAdvancements.has(holder, ChaosAdvancements.MYTHIC_ITEM));
		host.run(":leave Holder");
	}

	/** Solves a math quiz started for the player; returns what the answer printed. */
	private List<String> solveQuiz(List<String> started) {
		// Takes the first running math_quiz instance; orElseThrow fails the test if the trigger
		// started none.
		EventInstance quiz = ChaosServer.get().events().running().stream()
				.filter(i -> i.eventId().method_12832().equals("math_quiz")).findFirst().orElseThrow();
		// The trigger's lines and the answer's lines are joined into one list, so a single search
		// covers both.
		List<String> lines = new ArrayList<>(started);
		lines.addAll(host.run(":as Quester " + MathQuizQuest.answer(quiz)));
		host.run(":wait 1");
		return lines;
	}

	@Test
	void firstEventGrantsTheRootAndTheTenthQuestGrantsQuestMaster() {
		class_3222 quester = TestServer.player("Quester");
		List<String> first = solveQuiz(host.run("/chaos trigger math_quiz Quester"));
		assertTrue(has(first, "Quester has made the advancement [Broken Mayhem]"));
		assertTrue(has(first, "Quest complete: Math Quiz"));
		assertFalse(has(first, "[Quest Master]"));

		// Setting the saved quest count to 9 makes the next solved quiz the tenth completed quest,
		// which is what grants Quest Master.
		ProgressSavedData.get(host.server()).of(quester.method_5667()).quests = 9;
		assertTrue(has(solveQuiz(host.run("/chaos trigger math_quiz Quester")), "Quester has made the advancement [Quest Master]"));
		assertTrue(ChaosAdvancements.has(quester, ChaosAdvancements.QUESTER));
		host.run(":leave Quester");
	}
}
