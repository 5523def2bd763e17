/*
 * Drives the static ClientState through its on* handlers and tick(paused), then reads its public
 * fields back to check the countdowns, the roulette sequence and the resets. The state is static
 * and shared by every test, so tearDown resets it, has the server scheduler sync the timer again
 * and waits one tick, which puts the client back on the server's values before the next test.
 * Within a test, the order of payloads matters: until a timer sync and the active events arrive,
 * tick changes nothing.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.network.ActiveEventsPayload;
import net.telrelin.network.EventEntry;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.network.RouletteStartPayload;
import net.telrelin.network.ScreenShakePayload;
import net.telrelin.network.TimerSyncPayload;
import net.telrelin.network.WaypointPayload;

/** ClientState: what its tick counts down (and when not), the roulette spin, and the resets. */
class ClientStateTest {
	/**
	 * Two fixed entries: A is the roulette result and the one event whose quest survives, B is the
	 * decoy and the second event.
	 */
	private static final EventEntry A = new EventEntry("telrelin:speed", 0, 0);
	private static final EventEntry B = new EventEntry("telrelin:slowness", 0, 1);
	private final Launcher host = TestServer.launcher();

	@AfterEach
	void tearDown() {
		ClientState.reset();
		// After reset, tick counts nothing until a timer arrives, so the server's timer is sent
		// again and delivered by the one-tick wait.
		ChaosServer.get().scheduler().syncTimer();
		host.run(":wait 1");
	}

	@Test
	void tickCountsDownOnlyWhenConnectedAndNotPaused() {
		ClientState.reset();
		// Five flash ticks serve as a probe: whether they drop to 4 shows whether a tick counted
		// at all.
		ClientState.flash(0xFF0000, 5);
		ClientState.tick(false);
		assertEquals(5, ClientState.flashTicks, "nothing ticks before connecting");

		// A payload of 100 ticks left and paused; its middle value 0 still gives an interval of 1,
		// as the next assert requires.
		ClientState.onTimer(new TimerSyncPayload(100, 0, true));
		assertEquals(1, ClientState.interval);
		// Remaining ticks 1 and 5: one counted tick brings them to 0 and 4, and the entry at 0 is
		// removed.
		ClientState.onActive(new ActiveEventsPayload(List.of(new ActiveEventsPayload.Active(A, 1, 20),
				new ActiveEventsPayload.Active(B, 5, 20))));
		ClientState.tick(true);
		assertEquals(5, ClientState.flashTicks, "a paused game ticks nothing");
		// The game is not paused but the server timer is, so flashes and events count down while
		// ticksLeft stays at 100.
		ClientState.tick(false);
		assertEquals(100, ClientState.ticksLeft, "the server timer is paused");
		assertEquals(4, ClientState.flashTicks);
		assertEquals(List.of(4), ClientState.ACTIVE.stream().map(a -> a.remainingTicks).toList(), "ended events drop");

		// An unpaused timer with 61 ticks left: running exactly 61 ticks brings it to 0, and the
		// countdown plays three sounds whose pitch climbs from 1.00 to 1.50.
		ClientState.onTimer(new TimerSyncPayload(61, 100, false));
		List<String> lines = Launcher.capture(() -> {
			for (int i = 0; i < 61; i++) ClientState.tick(false);
		});
		List<String> sounds = lines.stream().filter(l -> l.startsWith("[sound] telrelin:countdown")).toList();
		assertEquals(3, sounds.size(), lines::toString);
		assertTrue(sounds.get(0).contains("pitch 1.00") && sounds.get(2).contains("pitch 1.50"), sounds::toString);
		assertEquals(0, ClientState.ticksLeft);
	}

	@Test
	void rouletteSpinsDecoysAndLandsOnTheResult() {
		ClientState.reset();
		// A running, unpaused timer is needed first, or the ticks below would not advance the
		// spin.
		ClientState.onTimer(new TimerSyncPayload(0, 100, false));
		// Five decoys and a 40-tick spin give a 26-entry sequence ending on A; halfway through
		// (tick 20) the index is already 21 of 25, so the spin slows toward its end.
		ClientState.onRoulette(new RouletteStartPayload(A, List.of(B, B, B, B, B), 40));
		assertEquals(26, ClientState.rouletteSequence.size());
		assertEquals(A, ClientState.rouletteSequence.getLast());
		assertEquals(21, ClientState.rouletteIndex(20));
		assertEquals(25, ClientState.rouletteIndex(40));
		// 40 spin ticks plus 60 ticks of showing the result: still active after 100 ticks, gone
		// after 101.
		for (int i = 0; i < 100; i++) ClientState.tick(false);
		assertTrue(ClientState.rouletteActive(), "the result stays 60 ticks after the spin");
		ClientState.tick(false);
		assertFalse(ClientState.rouletteActive());

		// With no decoys and no spin time, the sequence is the result alone and index 0 holds from
		// the start.
		ClientState.onRoulette(new RouletteStartPayload(B, List.of(), 0));
		assertEquals(List.of(B), ClientState.rouletteSequence);
		assertEquals(0, ClientState.rouletteIndex(0));
	}

	@Test
	void questsFollowActiveEventsAndDisconnectingResetsAll() {
		// Quests for both events arrive first; the active list that follows names only A, so B's
		// quest is dropped.
		ClientState.onQuest(new QuestProgressPayload("telrelin:speed", "k", "", "", 1, 3, 0));
		ClientState.onQuest(new QuestProgressPayload("telrelin:slowness", "k", "", "", 1, 3, 0));
		ClientState.onActive(new ActiveEventsPayload(List.of(new ActiveEventsPayload.Active(A, 100, 100))));
		assertEquals(List.of("telrelin:speed"), List.copyOf(ClientState.QUESTS.keySet()));
		ClientState.onWaypoint(new WaypointPayload("w", 1, 2, 3, "", false));
		ClientState.onShake(new ScreenShakePayload(1.0F, 50));
		ClientState.onRoulette(new RouletteStartPayload(A, List.of(), 40));

		// The disconnect clears everything set above; the assertions read the state after the
		// player joins again.
		host.client().disconnect();
		host.client().join(host.player());
		assertFalse(ClientState.connected);
		assertTrue(ClientState.ACTIVE.isEmpty() && ClientState.QUESTS.isEmpty() && ClientState.WAYPOINTS.isEmpty());
		assertEquals(0, ClientState.shakeTicks);
		assertFalse(ClientState.rouletteActive());
	}
}
