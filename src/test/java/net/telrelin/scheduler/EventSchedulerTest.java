/*
 * Exercises the event scheduler's countdown, pick, roulette and fire steps, both through the
 * console and by calling tick(), pick() and resetTimer() directly. A catch-all remote endpoint
 * attached to a dedicated player records every payload sent to that player, so roulette payloads
 * can be inspected as objects. setUp snapshots the common config, the recent list, the pause flag
 * and the countdown, and seeds the shared random with 7 so picks repeat. tearDown restores all of
 * them, including any enabled flags changed by only(). Tick counts use 20 per second, so a 60 s
 * interval is 1200 ticks.
 */
package net.telrelin.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.fabricmc.fabric.impl.networking.RemoteEndpoint;
import net.fabricmc.fabric.impl.networking.ServerLinks;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import net.telrelin.ChaosServer;
import net.telrelin.TelreLin;
import net.telrelin.TestServer;
import net.telrelin.config.ChaosConfig;
import net.telrelin.data.ChaosSavedData;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.network.EventEntry;
import net.telrelin.network.RouletteStartPayload;

class EventSchedulerTest {
	/**
	 * Filled in delivery order by the endpoint attached in setUp.
	 */
	private final List<class_8710> received = new ArrayList<>();
	private MinecraftServer server;
	private ChaosServer chaos;
	private ChaosSavedData data;
	private EventScheduler scheduler;
	private class_3222 player;
	/**
	 * Parsed from the JSON form, so it is a separate copy that later in-place edits to
	 * ChaosConfig.common() do not change.
	 */
	private ChaosConfig.Common saved;
	private List<String> savedRecent;
	private boolean savedPaused;
	private int savedTicks;
	/**
	 * putIfAbsent keeps each event's first-seen enabled flag, so calling only() twice still
	 * restores the original flags.
	 */
	private final Map<String, Boolean> savedEnabled = new LinkedHashMap<>();

	@BeforeEach
	void setUp() {
		server = TestServer.get();
		player = TestServer.player("Scheduler");
		// Accepting every payload type means every payload sent to this player lands in received.
		ServerLinks.attach(player.method_5667(), new RemoteEndpoint() {
			@Override
			public boolean accepts(class_8710.class_9154<?> type) {
				return true;
			}

			@Override
			public void deliver(class_8710 payload) {
				received.add(payload);
			}
		});
		chaos = ChaosServer.get();
		data = chaos.data();
		scheduler = chaos.scheduler();
		saved = ChaosConfig.parseCommon(ChaosConfig.commonJson());
		savedRecent = List.copyOf(data.recent);
		savedPaused = data.paused;
		savedTicks = data.ticksLeft;
		// A fixed seed makes pick() and the interval rolls repeat from run to run.
		chaos.random().setSeed(7);
	}

	@AfterEach
	void tearDown() {
		ChaosConfig.apply(saved, savedEnabled);
		scheduler.setPaused(savedPaused);
		// Restoring the config first means the re-rolled interval comes from the original range.
		// The countdown itself is then set back to the saved value.
		scheduler.resetTimer();
		data.ticksLeft = savedTicks;
		data.recent.clear();
		data.recent.addAll(savedRecent);
		ServerLinks.detach(player.method_5667());
		server.method_3760().remove(player);
	}

	/**
	 * Bounds are in seconds. 10 to 11 s becomes 200 to 220 ticks.
	 */
	private void interval(int min, int max) {
		ChaosConfig.common().minIntervalSeconds = min;
		ChaosConfig.common().maxIntervalSeconds = max;
	}

	/** Only these events stay enabled until tearDown. */
	private void only(Set<String> ids) {
		// Maps every registered event to whether it is listed. Passing the current common config
		// changes only the enabled flags.
		List<String> disabled = ChaosConfig.disabledEvents();
		Map<String, Boolean> only = new LinkedHashMap<>();
		for (ChaosEvent event : EventRegistry.all()) {
			String id = event.id().toString();
			only.put(id, ids.contains(id));
			savedEnabled.putIfAbsent(id, !disabled.contains(id));
		}
		ChaosConfig.apply(ChaosConfig.common(), only);
	}

	/** The automatic cycle from the console: countdown, roulette payload at the window, the pick announced and started, a new countdown synced. */
	@Test
	void consoleCycleRollsTheRouletteThenStartsThePick() {
		only(Set.of("telrelin:feast", "telrelin:full_heal"));
		interval(60, 60);
		Launcher host = TestServer.launcher();
		// The roulette window in ticks. The roulette rolls when the countdown reaches this many
		// ticks left.
		int window = scheduler.rouletteSeconds() * 20;
		host.run("/chaos timer set 8");
		// A timer of 8 s is 160 ticks. Waiting 160 - window - 1 ticks stops one tick short of the
		// window, so no roulette may have been sent yet.
		assertFalse(String.join("\n", host.run(":wait " + (160 - window - 1))).contains("RouletteStartPayload"));
		String roulette = String.join("\n", host.run(":wait 1"));
		// Captures the rolled id and requires the roulette to last exactly the window.
		Matcher result = Pattern.compile("RouletteStartPayload\\[result=EventEntry\\[id=([a-z:_]+),.*durationTicks=" + window + "]").matcher(roulette);
		assertTrue(result.find(), roulette);
		ChaosEvent picked = EventRegistry.find(result.group(1));

		// Waiting the window brings the countdown to zero. The pick is then announced, started,
		// and a fresh 1200-tick countdown is synced.
		String started = String.join("\n", host.run(":wait " + window));
		assertTrue(started.contains("[Basic] " + picked.displayName().getString() + ": "), started);
		assertTrue(started.contains("EventStartedPayload[event=EventEntry[id=" + picked.id()), started);
		assertTrue(started.contains("TimerSyncPayload[ticksLeft=1200, interval=1200, paused=false]"), started);
		assertEquals(picked.id().toString(), data.recent.getLast());
	}

	/** pick() rolls with the configured tier weights and positive chance, and skips recent events. */
	@Test
	void pickFollowsConfiguredTierWeightsPolarityChanceAndRecent() {
		only(Set.of("telrelin:feast", "telrelin:poison", "telrelin:payday"));
		ChaosConfig.Common common = ChaosConfig.common();
		// Only rare has weight, and of the three enabled events payday is the one picked from that
		// tier.
		common.tierWeights = new HashMap<>(Map.of("basic", 0.0, "rare", 1.0, "epic", 0.0, "mythic", 0.0));
		assertEquals("telrelin:payday", picked());
		common.tierWeights = new HashMap<>(Map.of("basic", 1.0, "rare", 0.0, "epic", 0.0, "mythic", 0.0));
		common.positiveChance = 1.0;
		assertEquals("telrelin:feast", picked());
		// With no positive chance the negative event, poison, is picked. recent is cleared first
		// so nothing earlier is skipped.
		common.positiveChance = 0.0;
		data.recent.clear();
		assertEquals("telrelin:poison", picked());
		// Once poison is recent it is skipped, so feast is picked even with positive chance at 0.
		data.recent.add("telrelin:poison");
		assertEquals("telrelin:feast", picked());
	}

	private String picked() {
		return scheduler.pick(null).orElseThrow().id().toString();
	}

	@Test
	void resetTimerRollsInclusiveIntervalUnlessAbsoluteChaosRuns() {
		// Three hundred seeded rolls reach both 200 and 220 ticks, which shows the upper bound is
		// included. Each roll sets interval and ticksLeft alike.
		interval(10, 11);
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 300; i++) {
			scheduler.resetTimer();
			assertEquals(data.interval, data.ticksLeft);
			seen.add(data.ticksLeft);
		}
		assertEquals(200, seen.stream().mapToInt(Integer::intValue).min().getAsInt());
		assertEquals(220, seen.stream().mapToInt(Integer::intValue).max().getAsInt());

		// A running absolute_chaos instance with interval 30 makes the countdown 600 ticks,
		// whatever the configured range. finally removes it so later tests do not see it.
		EventInstance absolute = new EventInstance(TelreLin.id("absolute_chaos"), 100);
		absolute.data().method_10569("interval", 30);
		data.active.add(absolute);
		try {
			scheduler.resetTimer();
			assertEquals(600, data.ticksLeft);
		} finally {
			data.active.remove(absolute);
		}
	}

	@Test
	void countdownHoldsWhilePausedOrEmpty() {
		interval(10, 10);
		data.ticksLeft = 500;
		scheduler.tick();
		assertEquals(499, data.ticksLeft);

		scheduler.setPaused(true);
		scheduler.tick();
		assertEquals(499, data.ticksLeft);
		// An unset (negative) countdown is re-rolled even while paused.
		data.ticksLeft = -1;
		scheduler.tick();
		assertEquals(200, data.ticksLeft);
		scheduler.setPaused(false);

		List<class_3222> online = server.method_3760().method_14571();
		// Removes every online player so pauseWhenEmpty applies. finally adds them back.
		online.forEach(server.method_3760()::remove);
		try {
			ChaosConfig.common().pauseWhenEmpty = true;
			scheduler.tick();
			assertEquals(200, data.ticksLeft);
			ChaosConfig.common().pauseWhenEmpty = false;
			scheduler.tick();
			assertEquals(199, data.ticksLeft);
		} finally {
			online.forEach(server.method_3760()::add);
		}
	}

	@Test
	void rouletteRollsOnceAndFireStartsThePendingPick() {
		// Only two harmless instant events may be picked.
		Set<String> allowed = Set.of("telrelin:feast", "telrelin:full_heal");
		only(allowed);
		interval(60, 60);
		int window = scheduler.rouletteSeconds() * 20;
		data.recent.clear();
		// Two ticks above the window: the first tick leaves window + 1 with no roulette, the
		// second reaches the window and rolls, and the third must not roll again.
		data.ticksLeft = window + 2;
		scheduler.tick();
		assertTrue(roulettes().isEmpty());
		scheduler.tick();
		scheduler.tick();
		List<RouletteStartPayload> roulettes = roulettes();
		assertEquals(1, roulettes.size());
		RouletteStartPayload roulette = roulettes.getFirst();
		String picked = roulette.result().id();
		assertTrue(allowed.contains(picked));
		assertEquals(window, roulette.durationTicks());
		// The decoys are the remaining enabled event, so with two allowed there is exactly one.
		assertEquals(List.of(allowed.stream().filter(id -> !id.equals(picked)).findFirst().orElseThrow()),
			roulette.decoys().stream().map(EventEntry::id).toList());

		// Marking the pick recent would steer a fresh pick to the other event; fire() must use the pending one.
		data.recent.add(picked);
		// One tick left, so the next tick fires the pending pick. recent then ends with it, and
		// the countdown is reset to 1200.
		data.ticksLeft = 1;
		scheduler.tick();
		assertEquals(picked, data.recent.getLast());
		assertEquals(1200, data.ticksLeft);

		// A pending pick that can no longer start (same id running) is replaced by a fresh pick.
		data.ticksLeft = window + 1;
		scheduler.tick();
		String second = roulettes().getLast().result().id();
		// A running instance with the same id as the pending pick keeps that pick from starting at
		// fire time.
		EventInstance blocker = new EventInstance(TelreLin.id(second.substring("telrelin:".length())), 100);
		data.active.add(blocker);
		try {
			data.ticksLeft = 1;
			scheduler.tick();
			// The fire step picks again instead, landing on an allowed event other than the
			// blocked one.
			assertNotEquals(second, data.recent.getLast());
			assertTrue(allowed.contains(data.recent.getLast()));
		} finally {
			data.active.remove(blocker);
		}
	}

	/**
	 * Keeps only the roulette payloads, in the order the endpoint received them.
	 */
	private List<RouletteStartPayload> roulettes() {
		return received.stream().filter(RouletteStartPayload.class::isInstance).map(RouletteStartPayload.class::cast).toList();
	}
}
