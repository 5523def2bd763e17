/*
 * Drives the trial of chaos end to end through the test launcher's console, as the player "Player"
 * would play it. Each test triggers the trial, keeps the player's own compound from the running
 * event's data, then teleports the player to offsets from the stored course center and waits ticks
 * so the trial can react. The printed lines and that compound are checked. start() must run before
 * go(), because go() reads center. The automatic scheduler is paused for each test, and tearDown
 * stops every event and puts the pause flag, player, game mode and position back.
 */
package net.telrelin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.arena.ArenaManager;

/** The trial of chaos: five rooms along +z in an arena slot, each started past its door plane and cleared in its own way. */
class TrialOfChaosTest {
	/**
	 * The x offsets, from the center, of the four pads in room 4. A digit 0–3 of the stored
	 * sequence indexes this array, and the +0.5 added in go calls centres the player on the block,
	 * e.g. digit 2 gives center x + 1.5.
	 */
	private static final int[] PAD_X = {-5, -2, 1, 4};
	private Launcher host;
	private MinecraftServer server;
	private class_3222 player;
	/**
	 * The pause flag found before the test, so tearDown can leave the scheduler as it was.
	 */
	private boolean paused;
	/**
	 * Read again after later waits, so the tests rely on this compound showing the trial's updates
	 * (mobs, room_started, simon, champion) as they happen.
	 */
	private class_2487 data;
	private class_2338 center;

	@BeforeEach
	void setUp() {
		host = TestServer.launcher();
		server = host.server();
		player = host.player();
		paused = ChaosServer.get().data().paused;
		// With the scheduler paused, no timed event starts mid-test, so the trial stays the only
		// running event that start() looks up.
		ChaosServer.get().scheduler().setPaused(true);
		host.run("/tp Player 0.5 64 0.5");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		ChaosServer.get().scheduler().setPaused(paused);
		player.method_31548().method_5448();
		player.method_6012();
		host.run("/gamemode survival");
		host.run("/tp Player 0.5 64 0.5");
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	private static void assertHas(List<String> lines, String text) {
		assertTrue(has(lines, text), text + " in " + lines);
	}

	private void start() {
		// The trigger must print the room 1 banner. getFirst then takes the trial, the only event
		// running while the scheduler is paused.
		assertHas(host.run("/chaos trigger trial_of_chaos Player"), "Room 1/5: The Gauntlet");
		EventInstance trial = ChaosServer.get().events().running().getFirst();
		// Player entries are keyed by the player's UUID as a string.
		data = trial.data().method_68568("players").method_68568(player.method_5667().toString());
		// The course center is stored as a long under center, with 0 as the fallback when the key
		// is absent.
		center = class_2338.method_10092(data.method_68080("center", 0L));
	}

	/** Moves the player to (x, y, z) from the course's center and runs the given ticks. */
	private List<String> go(double x, int y, double z, int ticks) {
		// Offsets are added to the center's block coordinates. Passing x and z with .5 puts the
		// player in the middle of a block.
		host.run("/tp Player " + (center.method_10263() + x) + " " + (center.method_10264() + y) + " " + (center.method_10260() + z));
		// Returns the output of the wait, so messages the trial prints during those ticks can be
		// checked by the caller.
		return host.run(":wait " + ticks);
	}

	private void kill(String uuid) {
		host.run("/kill " + uuid);
	}

	@Test
	void clearingAllFiveRoomsWinsAMythicItem() {
		host.run("/gamemode creative");
		start();
		// Standing one block up at z + 16.5 finishes the gauntlet. The door block at z + 18 must
		// then be air.
		assertHas(go(0.5, 1, 16.5, 1), "Room cleared! The door is open.");
		assertTrue(ArenaManager.level(server).method_8320(center.method_10069(0, 0, 18)).method_26215(), "door 1 open");

		// z + 19.5 is one block past the door plane at z + 18, which is what starts room 2.
		List<String> arena = go(0.5, 0, 19.5, 1);
		assertHas(arena, "Room 2/5: The Arena");
		// Each pass kills the wave now alive and expects the next banner. wave = 2 kills wave 1
		// and expects "Wave 2/3"; wave = 4 kills the third wave and expects the room to clear.
		for (int wave = 2; wave <= 4; wave++) {
			class_2499 mobs = data.method_68569("mobs");
			// The mobs list is read again on each pass because every wave replaces it with the new
			// mobs' UUIDs.
			for (int i = 0; i < mobs.size(); i++) kill(mobs.method_68577(i, ""));
			assertHas(host.run(":wait 10"), wave <= 3 ? "Wave " + wave + "/3" : "Room cleared!");
		}

		assertHas(go(0.5, 0, 37.5, 1), "Room 3/5: The Corridor");
		assertHas(go(0.5, 0, 52.5, 1), "Room cleared!");

		// The 110 ticks let the pad sequence finish playing before the player may step.
		assertHas(go(0.5, 0, 55.5, 110), "Your turn! Step on the pads in the same order.");
		String sequence = data.method_68564("simon", "");
		// Adding 1 mod 4 to the first digit always gives a different pad, e.g. '3' gives 0.
		int wrong = (sequence.charAt(0) - '0' + 1) % 4;
		assertHas(go(PAD_X[wrong] + 0.5, 0, 62.5, 1), "Wrong pad! Watch the sequence again.");
		// Stepping back off the pads and waiting again lets the sequence replay before the next
		// try.
		assertHas(go(0.5, 0, 58.5, 110), "Your turn!");
		for (int i = 0; i < sequence.length(); i++) {
			List<String> step = go(PAD_X[sequence.charAt(i) - '0'] + 0.5, 0, 62.5, 1);
			assertHas(step, i + 1 < sequence.length() ? "Correct! " + (i + 1) + "/5" : "Room cleared!");
			// Returning to z + 58.5 after each pad makes the next pad a fresh step, even when the
			// same digit repeats.
			go(0.5, 0, 58.5, 1);
		}

		assertHas(go(0.5, 0, 73.5, 1), "Room 5/5: The Champion");
		// The champion's UUID is stored as a string, so it can be passed to /kill like the arena
		// mobs.
		kill(data.method_68564("champion", ""));
		List<String> end = host.run(":wait 10");
		assertHas(end, "Player has completed the Trial of Chaos and won ");
		assertHas(end, "progress=5, goal=5, state=1]");
		// After the win the player is no longer in the arena world but in the one given by
		// server.method_30002.
		assertEquals(server.method_30002(), player.method_51469());
		assertTrue(has(host.run(":me"), " telrelin:"), "a mythic item");
	}

	/** A room's logic waits until the player is one block past its door plane; standing on the plane or in a later room does nothing. */
	@Test
	void aRoomStartsOnlyPastItsDoorPlane() {
		host.run("/gamemode creative");
		start();
		go(0.5, 1, 16.5, 1);
		// z + 18.5 is on the door plane itself. Twenty ticks there must start neither the room nor
		// a wave.
		List<String> plane = go(0.5, 0, 18.5, 20);
		assertFalse(has(plane, "Room 2/5") || has(plane, "Wave"), String.join("\n", plane));
		// The default of -1 makes an absent key fail the check, so the stored value really is 0.
		assertEquals(0, data.method_68083("room_started", -1));
		assertTrue(data.method_68569("mobs").isEmpty(), "no wave on the door plane");
		// Jumping straight to z + 40.5, in a later room, skips room 2 and must start nothing.
		List<String> skip = go(0.5, 0, 40.5, 20);
		assertFalse(has(skip, "Room"), String.join("\n", skip));

		List<String> in = go(0.5, 0, 19.5, 1);
		assertHas(in, "Room 2/5: The Arena");
		assertHas(in, "Wave 1/3");
		assertEquals(3, data.method_68569("mobs").size());
	}

	@Test
	void fallingInTheGauntletSendsThePlayerBackToTheStart() {
		start();
		// Four blocks below the gauntlet's floor at z + 10.5 counts as a fall, and the player is
		// put back at center z + 2.
		assertHas(go(0.5, -4, 10.5, 1), "You fell! Back to the start.");
		assertEquals(center.method_10069(0, 0, 2), player.method_24515());
		assertTrue(player.method_6032() < player.method_6063(), "the fall hurts");
	}

	/** Dying in the trial is cancelled and fails it with the arena's punishment; a stopped trial only sends the player home. */
	@Test
	void dyingFailsTheTrialButStoppingDoesNotPunish() {
		// Unlike the other tests this one stays in survival, so /kill really takes the player's
		// health.
		start();
		List<String> death = host.run("/kill Player");
		assertFalse(has(death, "Player died"), String.join("\n", death));
		List<String> next = host.run(":wait 1");
		assertHas(next, "Quest failed: Trial of Chaos");
		assertEquals(server.method_30002(), player.method_51469());
		assertHas(host.run(":me"), "minecraft:weakness 2");

		// Clears the weakness left by the failure so the stopped run's "effects: none" check means
		// something.
		player.method_6012();
		start();
		host.run("/chaos stop all");
		assertEquals(server.method_30002(), player.method_51469());
		assertHas(host.run(":me"), "effects: none");
	}
}
