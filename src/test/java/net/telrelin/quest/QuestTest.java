/*
 * Starts single quest events for the console player "Player" and checks, from printed lines and
 * the event's stored data, how each kind of quest counts progress, completes, pays and fails.
 * start() triggers an event by id and returns its running instance, so a test can read its data or
 * overwrite it, such as lowering goal to 2 for a shorter run. Most checks match substrings of
 * QuestProgressPayload lines, where state=0 is in progress, 1 complete and 2 failed. The scheduler
 * is paused for each test, and tearDown stops events, removes dropped items and returns the
 * player's inventory, effects, health and position to a known state.
 */
package net.telrelin.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.event.EventInstance;
import net.telrelin.quest.impl.TriviaQuest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Quests started from the console: progress payloads, completion on each kind of condition, reward and failure. */
class QuestTest {
	/**
	 * Group 1 is the entity id and group 2 the type's path after "minecraft:" in lines printed by
	 * ":entities".
	 */
	private static final Pattern ENTITY = Pattern.compile("\\[entities\\] (\\d+) minecraft:(\\w+)");
	private Launcher host;
	private class_3222 player;
	private boolean paused;

	@BeforeEach
	void setUp() {
		host = TestServer.launcher();
		player = host.player();
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		player.method_31548().method_5448();
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		host.run("/kill @e[type=minecraft:item]");
		ChaosServer.get().scheduler().setPaused(paused);
		player.method_31548().method_5448();
		player.method_6012();
		player.method_6033(20);
		host.run("/tp Player 0.5 64 0.5");
	}

	private EventInstance start(String id) {
		// The trigger output must mention "Started". The lookup below matches on the event id's
		// path only, so id is given without namespace.
		assertTrue(String.join("\n", host.run("/chaos trigger " + id + " Player")).contains("Started"));
		return ChaosServer.get().events().running().stream()
				.filter(i -> i.eventId().method_12832().equals(id)).findFirst().orElseThrow();
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	/** Summons a mob next to the player (back at the start) and returns its entity id. */
	private int summon(String type) {
		// Moving back to the origin keeps the mob, summoned at x = 2, within the radius of 4 used
		// by ":entities 4".
		host.run("/tp Player 0.5 64 0.5");
		host.run("/summon minecraft:" + type + " 2 64 0");
		int id = -1;
		for (String line : host.run(":entities 4")) {
			Matcher m = ENTITY.matcher(line);
			// When several mobs of that type are near, the highest id is kept as the newest
			// summon, since entity ids are handed out in rising order. The result stays -1 if none
			// matched.
			if (m.find() && m.group(2).equals(type)) id = Math.max(id, Integer.parseInt(m.group(1)));
		}
		return id;
	}

	/** Hits the mob (a netherite sword is in hand) until it dies; returns everything printed. */
	private List<String> slay(int id) {
		List<String> all = new ArrayList<>();
		// At most ten rounds of one hit and a 10-tick wait. The loop ends early once a printed
		// line reports health 0.0.
		for (int i = 0; i < 10 && !has(all, "health 0.0"); i++) {
			all.addAll(host.run(":attack " + id));
			all.addAll(host.run(":wait 10"));
		}
		return all;
	}

	@Test
	void rightChatAnswerCompletesTriviaWithLootAndChips() {
		// A second player whose right answer must neither complete the quest nor earn chips.
		class_3222 bystander = TestServer.player("Bystander");
		EventInstance trivia = start("trivia");
		// The stored question index selects the expected answer, written as a string for chat.
		String answer = String.valueOf(TriviaQuest.ANSWERS.get(trivia.data().method_68083("question", 0)));

		assertTrue(has(host.run("999"), "Wrong answer"));
		assertFalse(has(host.run(":as Bystander " + answer), "Quest complete"));
		List<String> lines = host.run(answer);
		assertTrue(has(lines, "Quest complete: Trivia"));
		assertTrue(has(lines, "QuestProgressPayload[eventId=telrelin:trivia") && has(lines, "state=1]"));
		// The chips paid equal the configured quest reward for the rare tier.
		assertEquals(EconomyConfig.tierValue(EconomyConfig.get().questReward, "rare"), Chips.value(player));
		// Loot means at least one inventory slot line from ":me" holding something other than a
		// chip.
		assertTrue(host.run(":me").stream().anyMatch(l -> l.startsWith("[me] slot") && !l.contains("chaoscore:chip")), "loot");
		assertEquals(0, Chips.value(bystander));
		host.run(":leave Bystander");
	}

	@Test
	void hostileMobsKilledByThePlayerCompleteTheHunt() {
		host.run("/give Player minecraft:netherite_sword");
		EventInstance hunt = start("hunter");
		hunt.data().method_10569("goal", 2);

		// A pig is not hostile, so killing it gives no progress.
		assertFalse(has(slay(summon("pig")), "progress=1"));
		summon("zombie");
		// A zombie killed by /kill, not by the player, sends no progress payload at all.
		assertFalse(has(host.run("/kill @e[type=minecraft:zombie]"), "QuestProgressPayload"));
		assertTrue(has(slay(summon("zombie")), "progress=1, goal=2, state=0]"));
		List<String> lines = slay(summon("skeleton"));
		assertTrue(has(lines, "Quest complete: Hunter"));
		assertTrue(has(lines, "progress=2, goal=2, state=1]"));
	}

	@Test
	void brokenOresCompleteTheMiningQuest() {
		// With goal lowered to 2, the stone does not count but iron ore gives 1/2 and diamond ore
		// completes.
		start("mining_quest").data().method_10569("goal", 2);
		host.run("/setblock 2 64 0 minecraft:stone");
		assertFalse(has(host.run(":break 2 64 0"), "QuestProgressPayload"));
		host.run("/setblock 2 64 0 minecraft:iron_ore");
		assertTrue(has(host.run(":break 2 64 0"), "progress=1, goal=2, state=0]"));
		host.run("/setblock 2 64 0 minecraft:diamond_ore");
		assertTrue(has(host.run(":break 2 64 0"), "Quest complete: Mining Quest"));
	}

	@Test
	void onlyItemsGainedAfterTheStartCountForTheFishingQuest() {
		// Cod held before the start is ignored. The two salmon gained after it give 2/3, and one
		// more cod reaches 3/3 and completes the quest.
		host.run("/give Player minecraft:cod 5");
		start("fishing_quest");
		host.run("/give Player minecraft:salmon 2");
		assertTrue(has(host.run(":wait 20"), "item=minecraft:cod, text=, progress=2, goal=3, state=0]"));
		host.run("/give Player minecraft:cod 1");
		assertTrue(has(host.run(":wait 20"), "Quest complete: Fishing Quest"));
	}

	@Test
	void reachingTheFinishWinsTheRace() {
		EventInstance race = start("photo_finish");
		// The finish position is stored as a long under finish, as the trial stores its center.
		class_2338 finish = class_2338.method_10092(race.data().method_68080("finish", 0L));
		host.run("/tp Player " + finish.method_10263() + " " + finish.method_10264() + " " + finish.method_10260());
		List<String> lines = host.run(":wait 5");
		assertTrue(has(lines, "Player won Photo Finish!"));
		assertTrue(has(lines, "Quest complete: Photo Finish"));
		assertTrue(has(lines, "remove=true"), "the finish waypoint is removed");
	}

	@Test
	void timeRunningOutFailsAndPunishes() {
		start("math_quiz");
		// Nine hundred ticks let the quiz's time run out with no answer, which fails it (state=2)
		// and applies weakness II.
		List<String> lines = host.run(":wait 900");
		assertTrue(has(lines, "Quest failed: Math Quiz"));
		assertTrue(has(lines, "eventId=telrelin:math_quiz") && has(lines, "state=2]"));
		assertFalse(has(lines, "quest completed"));
		assertTrue(has(host.run(":me"), "minecraft:weakness 2"));
	}

	/** A wave left alive in another dimension still holds the next one back, and the end removes it there. */
	@Test
	void waveDefenseWaitsForItsMobsWhereverThePlayerGoes() {
		// Creative keeps the wave's mobs from killing the player while it waits.
		host.run("/gamemode creative");
		EventInstance defense = start("wave_defense");
		host.run(":wait 20");
		class_2487 data = defense.data().method_68568("players").method_68568(player.method_5667().toString());
		assertEquals(1, data.method_68083("wave", 0));
		List<class_1297> wave = new ArrayList<>();
		// Each stored UUID string is resolved through the player's current world before the player
		// leaves it, so the entities can be checked after the stop.
		data.method_68569("mobs").forEach(id -> wave.add(player.method_51469().method_66347(UUID.fromString(id.method_68658().orElseThrow()))));
		assertEquals(5, wave.size());

		// Moves the player to another world while the first wave stays alive in the first one.
		player.method_48105(host.server().method_3847(class_1937.field_25180), 0.5, 64, 0.5, Set.of(), 0.0F, 0.0F, true);
		// While the first wave lives, 40 ticks away pass with no progress and no second wave.
		assertFalse(has(host.run(":wait 40"), "progress=1"));
		assertEquals(1, data.method_68083("wave", 0));
		host.run("/chaos stop all");
		// Stopping the event removes the first wave even though the player is in a different
		// world.
		assertTrue(wave.stream().noneMatch(class_1297::method_5805), "the first wave is removed");
		host.run("/gamemode survival");
	}
}
