/*
 * Triggers gamble quests with /chaos trigger and checks the GambleScreen each one opens: its
 * countdown, the safe and the risky button, and timing out. The scheduler is paused for each test
 * and its earlier pause flag restored afterwards, so no random event runs in between; tearDown
 * also closes the screen, stops all events and clears the inventory.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.minecraft.class_437;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.client.screen.GambleScreen;

/** The gamble screen a gamble quest opens: the safe or the risky button decides, or the time runs out (the quest goes the safe way). */
class GambleScreenTest {
	private final Launcher host = TestServer.launcher();
	private boolean paused;

	@BeforeEach
	void setUp() {
		// The pause flag is saved so tearDown can restore it after the forced pause below.
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		host.player().method_31548().method_5448();
	}

	@AfterEach
	void tearDown() {
		host.client().method_1507(null);
		host.run("/chaos stop all");
		host.player().method_31548().method_5448();
		ChaosServer.get().scheduler().setPaused(paused);
	}

	private List<String> trigger(String id) {
		List<String> lines = host.run("/chaos trigger " + id);
		// The screen opens on the client one tick after the trigger.
		host.run(":wait 1");
		assertInstanceOf(GambleScreen.class, host.client().field_1755, lines::toString);
		return lines;
	}

	@Test
	void safeOrRiskyClickDecides() {
		trigger("gamble");
		List<String> offer = host.run(":screen");
		// 30 seconds minus the tick just waited shows as 0:29.
		assertTrue(offer.contains("[screen] y=160: Time left: 0:29") && offer.contains("[screen] 1: button \"Take the Reward\"")
				&& offer.contains("[screen] 2: button \"Gamble!\""), offer::toString);
		List<String> safe = host.run(":click 1");
		assertTrue(safe.contains("[Player] Quest complete: Gamble") && safe.contains("[click] screen now: none"), safe::toString);

		host.run("/chaos stop all");
		// 100 chips: a fifth is a stake of 20, which leaves 80 if lost and 120 if doubled, the two
		// outcomes checked below.
		host.run("/give @s chaoscore:chip_100 1");
		trigger("double_or_nothing");
		List<String> risk = host.run(":click 2");
		// A fifth of 100 is staked: doubled or lost.
		assertTrue(risk.contains("[Player] Quest complete: Double or Nothing"), risk::toString);
		long chips = Chips.value(host.player());
		assertTrue(chips == 80 && risk.stream().anyMatch(l -> l.contains("You lost 20 chips"))
				|| chips == 120 && risk.stream().anyMatch(l -> l.contains("Your 20 chips became 40")), chips + " " + risk);
	}

	@Test
	void runningOutOfTimeClosesTheScreenAndTheQuestDeclines() {
		trigger("addiction");
		class_437 screen = host.client().field_1755;
		// After the one tick waited in trigger, 590 more ticks leave 9 of the 600, still under a
		// second, so the screen stays open.
		host.run(":wait 590");
		assertSame(screen, host.client().field_1755);
		assertTrue(host.run(":screen").contains("[screen] y=160: Time left: 0:00"), "under a second left");
		// Twenty more ticks pass the deadline; the screen closes and the quest ends the safe way.
		List<String> end = host.run(":wait 20");
		assertNull(host.client().field_1755, "closed when the time ran out");
		assertTrue(end.stream().anyMatch(l -> l.startsWith("[Player] ") && l.contains("You walk away.")) && end.contains(
				"[Player] Quest complete: Addiction"), end::toString);
	}
}
