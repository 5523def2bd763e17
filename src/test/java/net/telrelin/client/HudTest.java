/*
 * Renders the chaos HUD with :hud and checks its text lines and full-screen fills while the timer,
 * chips, events, quests and overlays change. setUp saves the scheduler's paused flag and
 * ticksLeft, pauses it and clears the inventory; tearDown stops all events, waits for the overlays
 * to fade and restores the saved values, so the scheduler is back as it was.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.network.QuestProgressPayload;

/** The chaos HUD drawn by :hud: countdown or pause, chips, running events, quest lines, waypoints, the roulette and the overlays. */
class HudTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 player = host.player();
	private boolean paused;
	private int ticksLeft;

	@BeforeEach
	void setUp() {
		paused = ChaosServer.get().data().paused;
		ticksLeft = ChaosServer.get().data().ticksLeft;
		ChaosServer.get().scheduler().setPaused(true);
		player.method_31548().method_5448();
		host.run(":wait 1");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		// Eighty ticks let flashes and other overlays run out before the next test reads the HUD.
		host.run(":wait 80");
		player.method_31548().method_5448();
		ChaosServer.get().data().ticksLeft = ticksLeft;
		ChaosServer.get().scheduler().setPaused(paused);
		host.run(":wait 1");
	}

	private List<String> hud() {
		return host.run(":hud");
	}

	private static boolean has(List<String> lines, String start) {
		// A HUD text line looks like "[hud] y=40: Chips: 30"; only the text after the first ": "
		// is compared with start.
		return lines.stream().anyMatch(l -> l.startsWith("[hud] y=") && l.substring(l.indexOf(": ") + 2).startsWith(start));
	}

	@Test
	void hudShowsTimerChipsRunningEventsAndWaypoints() {
		assertTrue(has(hud(), "Chaos paused"), "paused");
		// With no chips in the inventory no chips line is drawn.
		assertTrue(hud().stream().noneMatch(l -> l.contains("Chips:")), "no chips, no chips line");
		ChaosServer.get().scheduler().setPaused(false);
		host.run("/chaos timer set 300");
		Chips.give(player, 30);
		host.run("/chaos trigger treasure_hunt");
		host.run(":wait 2");
		List<String> lines = hud();
		// Timer set to 300 seconds, then two ticks waited: 4:59 is shown.
		assertTrue(has(lines, "Next event in 4:59"), lines::toString);
		assertTrue(has(lines, "Chips: 30"), lines::toString);
		assertTrue(lines.stream().anyMatch(l -> l.matches("\\[hud] y=\\d+: • Treasure Hunt \\d:\\d\\d")), lines::toString);
		// The waypoint: an arrow by the bearing from where the player looks, then the label and the distance.
		assertTrue(lines.stream().anyMatch(l -> l.matches("\\[hud] y=\\d+: [↑↗→↘↓↙←↖] Treasure \\d+ m")), lines::toString);
		host.run("/chaos stop all");
		host.run(":wait 1");
		assertTrue(hud().stream().noneMatch(l -> l.contains("Treasure")), "a stopped event leaves the HUD");
	}

	@Test
	void questLinesShowProgressDoneOrFailed() {
		host.run("/chaos trigger mining_quest");
		host.run("/setblock 2 63 2 minecraft:iron_ore");
		// Breaking one iron ore counts one of the quest's ten ores.
		host.run(":break 2 63 2");
		host.run(":wait 1");
		assertTrue(has(hud(), "» Mine ores 1/10"), hud()::toString);
		// The states the server sends: 1 done, 2 failed; without a goal no progress is shown.
		for (int state = 1; state <= 3; state++) {
			ServerPlayNetworking.send(player, new QuestProgressPayload("telrelin:mining_quest",
				"quest.telrelin.mining_quest", "", "", state == 3 ? 0 : 4, state == 3 ? 0 : 10, state % 3));
			host.run(":wait 1");
			String expected = new String[] {"", "» Mine ores ✔ Done", "» Mine ores ✘ Failed", "» Mine ores"}[state];
			List<String> lines = hud();
			assertTrue(lines.stream().anyMatch(l -> l.endsWith(": " + expected)), lines::toString);
		}
	}

	@Test
	void rouletteSpinsThenEpicFlashAndBloodMoonWash() {
		ChaosServer.get().scheduler().setPaused(false);
		// Four ticks left and twenty waited: the timer runs out and the roulette spin is on
		// screen.
		host.run("/chaos timer set 4");
		host.run(":wait 20");
		List<String> spin = hud();
		assertTrue(has(spin, "Rolling the next event..."), spin::toString);
		assertTrue(spin.stream().anyMatch(l -> l.endsWith("#E0101010")), "the panel");
		host.run("/chaos timer set 300");
		host.run("/chaos trigger blood_moon");
		List<String> lines = hud();
		// Blood Moon is Epic: a purple flash fading from alpha 112, and the red wash at alpha 56.
		assertTrue(lines.contains("[hud] fill 0,0 to 640,360 #709B30FF"), lines::toString);
		assertTrue(lines.contains("[hud] fill 0,0 to 640,360 #388A0000"), lines::toString);
		host.run(":wait 25");
		// After 25 ticks only the Blood Moon wash is left as a full-screen fill.
		assertEquals(1, hud().stream().filter(l -> l.startsWith("[hud] fill 0,0 to 640,360")).count(), "the flash is over");
	}
}
