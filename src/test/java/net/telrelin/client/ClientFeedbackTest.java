/*
 * Triggers events on the server and checks what the client recorded. Title, subtitle, sound and
 * particle lines come back from the launcher's output, and flash and shake values are read from
 * ClientState. setUp pauses the scheduler. tearDown turns sounds back on, stops events, waits 40
 * ticks, zeroes the player's view angles and restores the pause flag.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.client.config.ClientConfig;
import net.telrelin.network.ScreenShakePayload;

/** What the client shows when an event starts (title, sounds, burst, flash, shake by tier), and the screen shake. */
class ClientFeedbackTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 player = host.player();
	/**
	 * The scheduler's pause flag from before the test.
	 */
	private boolean paused;

	@BeforeEach
	void setUp() {
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		host.client().method_1507(null);
	}

	@AfterEach
	void tearDown() {
		ClientConfig.get().playSounds = true;
		host.run("/chaos stop all");
		host.run(":wait 40");
		player.method_31548().method_5448();
		player.method_36456(0.0F);
		player.method_36457(0.0F);
		ChaosServer.get().scheduler().setPaused(paused);
	}

	@Test
	void eventStartShowsTitleSoundAndBurstByTier() {
		// Basic and Rare starts leave the flash untouched. Epic sets 25 flash ticks in 0x9B30FF.
		// Mythic sets 50 in 0xFFAA00 and adds an end_rod burst, longer title times and a shake of
		// 0.8.
		check("speed", "Basic", "basic_good", "12 x minecraft:happy_villager", 0);
		check("slowness", "Basic", "basic_bad", "12 x minecraft:angry_villager", 0);
		check("lucky_hour", "Rare", "rare", "40 x minecraft:enchant", 0);
		check("midas_touch", "Epic", "epic", "60 x minecraft:witch", 25);
		assertEquals(0x9B30FF, ClientState.flashColor);
		List<String> mythic = check("mythic_item", "Mythic", "mythic", "120 x minecraft:totem_of_undying", 50);
		assertEquals(0xFFAA00, ClientState.flashColor);
		assertTrue(mythic.contains("[particles] 40 x minecraft:end_rod"), mythic::toString);
		assertTrue(mythic.contains("[title] times 10/100/30"), "mythic holds the title longer");
		assertEquals(0.8F, ClientState.shakeIntensity);

		ClientConfig.get().playSounds = false;
		// With playSounds off, the same kind of start must print no sound line at all.
		List<String> silent = check("haste", "Basic", null, "12 x minecraft:happy_villager", 0);
		assertTrue(silent.stream().noneMatch(l -> l.startsWith("[sound]")), silent::toString);
	}

	/** Triggers the event (flashTicks 0: no flash); returns the lines of the trigger and the next tick (the burst is drawn then). */
	private List<String> check(String event, String tier, String sound, String burst, int flashTicks) {
		// Recorded so that a no-flash start is checked by flashTicks staying the same, not by it
		// being zero, since an earlier flash may still be counting.
		int before = ClientState.flashTicks;
		List<String> lines = new ArrayList<>(host.run("/chaos trigger " + event));
		assertEquals(flashTicks > 0 ? flashTicks : before, ClientState.flashTicks, "flash for " + event);
		lines.addAll(host.run(":wait 1"));
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("[subtitle] " + tier + " • ")), lines::toString);
		// The line giving the title timings is excluded, so an actual title text must be printed.
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("[title] ") && !l.startsWith("[title] times")), event);
		if (sound != null) {
			assertTrue(lines.stream().anyMatch(l -> l.startsWith("[sound] telrelin:roulette_stop")), event);
			assertTrue(lines.stream().anyMatch(l -> l.startsWith("[sound] telrelin:" + sound + " ")), lines::toString);
		}
		assertTrue(lines.contains("[particles] " + burst), lines::toString);
		return lines;
	}

	@Test
	void screenShakeJittersTheViewUntilItRunsOut() {
		player.method_36456(0.0F);
		player.method_36457(0.0F);
		// A shake of strength 2 for 10 ticks. After one tick the yaw must have moved, but only
		// within the faded strength, 2 scaled by 9/20, which is 0.9.
		ServerPlayNetworking.send(player, new ScreenShakePayload(2.0F, 10));
		host.run(":wait 1");
		float yaw = player.method_36454();
		assertNotEquals(0.0F, yaw);
		assertTrue(Math.abs(yaw) <= 1.0F, "the last second fades: strength 2 x 9/20");
		host.run(":wait 9");
		// Nine more ticks use up the shake. The five ticks after that must leave yaw and pitch
		// unchanged, showing the jitter stopped and did not keep drifting.
		assertEquals(0, ClientState.shakeTicks);
		yaw = player.method_36454();
		float pitch = player.method_36455();
		host.run(":wait 5");
		assertEquals(yaw, player.method_36454());
		assertEquals(pitch, player.method_36455());
	}
}
