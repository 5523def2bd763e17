/*
 * Drives EconomyRewards through a live test server, with the event scheduler paused so only the
 * events a test triggers are running. Kills go through finish(), which drops a mob to 1 health and
 * lands one ":attack" from the player's netherite sword. The rewards are then read from the
 * printed lines, from Chips.value, or by counting CHIP_1 item entities in the world. setUp saves
 * the two drop chances that the tests overwrite, along with the pause state, and tearDown restores
 * them, stops all events and removes dropped items.
 */
package net.telrelin.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.chaoscore.item.CoreItems;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Chips paid by EconomyRewards: surviving an expired event, slaying a champion, and hostile mobs' chip drops. */
class RewardsTest {
	private Launcher host;
	private class_3222 player;
	/**
	 * The pause state and drop chances as found before the test, so tearDown can put the shared
	 * server and config back.
	 */
	private boolean paused;
	private double mobChance, eventMobChance;

	@BeforeEach
	void setUp() {
		host = TestServer.launcher();
		player = host.player();
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		mobChance = EconomyConfig.get().mobDropChance;
		eventMobChance = EconomyConfig.get().eventMobDropChance;
		player.method_31548().method_5448();
		host.run("/give Player minecraft:netherite_sword");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		host.run("/kill @e[type=minecraft:item]");
		EconomyConfig.get().mobDropChance = mobChance;
		EconomyConfig.get().eventMobDropChance = eventMobChance;
		ChaosServer.get().scheduler().setPaused(paused);
		player.method_31548().method_5448();
		player.method_6012();
		player.method_6033(20);
		host.run("/tp Player 0.5 64 0.5");
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	/** The newest living mob that passes the test (the one just summoned or spawned). */
	private class_1309 newest(Predicate<class_1297> test) {
		class_1309 found = null;
		// found is overwritten on every match, so the result is the last matching living entity in
		// the world's iteration order, or null if none matches.
		for (class_1297 e : player.method_51469().method_27909()) {
			if (e instanceof class_1309 mob && mob.method_5805() && test.test(e)) found = mob;
		}
		return found;
	}

	private class_1309 summon(String type) {
		host.run("/summon minecraft:" + type + " 2 64 0");
		// The match uses the translation key. For example, "zombie" is matched as
		// "entity.minecraft.zombie".
		return newest(e -> e.method_5864().method_5882().equals("entity.minecraft." + type));
	}

	/** The player's finishing blow on a mob brought down to 1 health; returns what was printed. */
	private List<String> finish(class_1309 mob) {
		mob.method_6033(1);
		// The mob is addressed by its numeric entity id, and the returned lines are what the
		// attack printed.
		return host.run(":attack " + mob.method_5628());
	}

	private long chipsOnTheGround() {
		long count = 0;
		for (class_1297 e : player.method_51469().method_27909()) {
			// This counts item entities, not stack sizes, so two chips merged into one stack would
			// count as 1.
			if (e instanceof class_1542 item && item.method_6983().method_31574(CoreItems.CHIP_1)) count++;
		}
		return count;
	}

	@Test
	void survivorsOfAnExpiredNegativeEventEarnChipsButTheDeadDoNot() {
		// A second player is killed before the event runs out, so it can show that only living
		// players are paid.
		TestServer.player("Doomed");
		host.run("/chaos trigger frog_rain");
		host.run("/kill Doomed");
		// 400 ticks lets frog_rain expire. The expected amount is read from the config's "basic"
		// survival tier rather than written into the test.
		List<String> lines = host.run(":wait 400");
		int survival = EconomyConfig.tierValue(EconomyConfig.get().survivalReward, "basic");
		assertTrue(has(lines, "+" + survival + " chips (event survived)"));
		assertEquals(survival, Chips.value(player));
		assertEquals(0, Chips.value(host.player("Doomed")));

		// A mixed timed event (neither quest nor boss) pays nothing when it runs out.
		host.run("/chaos trigger pig_rain Player");
		assertFalse(has(host.run(":wait 240"), "event survived"));
		assertEquals(survival, Chips.value(player));
		host.run(":leave Doomed");
		host.run("/kill @e[type=minecraft:frog]");
		host.run("/kill @e[type=minecraft:pig]");
	}

	@Test
	void slayingAChampionPaysTheChampionRewardAndDropsNoChip() {
		// With a drop chance of 1, any chip drop would appear, so the zero count at the end shows
		// that champions skip the chip roll.
		EconomyConfig.get().mobDropChance = 1;
		host.run("/chaos trigger elite_mob Player");
		// The champion spawned by elite_mob is found by its telrelin_champion tag.
		List<String> lines = finish(newest(e -> e.method_5752().contains("telrelin_champion")));
		assertTrue(has(lines, "+" + EconomyConfig.get().championKill + " chips (champion slain)"));
		assertEquals(EconomyConfig.get().championKill, Chips.value(player));
		assertEquals(0, chipsOnTheGround());
	}

	@Test
	void hostileMobsKilledByAPlayerDropAChipAtTheirChance() {
		// A chance of 1 for ordinary hostile mobs and 0 for event mobs makes both outcomes
		// certain.
		EconomyConfig.get().mobDropChance = 1;
		EconomyConfig.get().eventMobDropChance = 0;
		finish(summon("zombie"));
		assertEquals(1, chipsOnTheGround());

		// Not for passive mobs, kills without a player, or event mobs (their own chance, 0 here).
		finish(summon("pig"));
		summon("zombie");
		// This zombie dies to /kill, so no player gets the kill.
		host.run("/kill @e[type=minecraft:zombie]");
		class_1309 eventMob = summon("zombie");
		// The telrelin_event_mob tag puts this zombie under eventMobDropChance, which is 0 here.
		eventMob.method_5780("telrelin_event_mob");
		finish(eventMob);
		// The count is still the single chip from the first zombie, so none of the three later
		// kills dropped one.
		assertEquals(1, chipsOnTheGround());
	}
}
