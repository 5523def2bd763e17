/*
 * Runs the bosses on a live server around SPOT, 300 blocks from the spawn, with the scheduler
 * paused and the player in creative mode. Bosses come either from "/chaos trigger" events, found
 * through the UUID stored in the event data, or from summon(), which spawns them at x=330. Health
 * is set directly to cross phase thresholds, and ":wait" ticks let the boss react. Results are
 * read from the printed lines, from phase() and from count(), which counts living entities of one
 * type within 16 blocks of the boss. tearDown stops the events and kills the bosses plus every
 * kind listed in MOBS before restoring the pause state, the game mode and the player's position.
 */
package net.telrelin.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.telrelin.ChaosServer;
import net.telrelin.TelreLin;
import net.telrelin.TestServer;
import net.telrelin.entity.boss.ChaosBoss;
import net.telrelin.entity.boss.InfernoTitan;
import net.telrelin.entity.boss.Lich;
import net.telrelin.event.EventInstance;

/** The bosses: boss bar, phases with their summons, abilities that shield them, the kill and its reward. */
class BossTest {
	/** A spot of its own on the flat overworld, clear of what other tests build near the spawn. */
	private static final String SPOT = "300.5 64 300.5";
	/**
	 * These are the summons and minions the bosses bring, plus "item" so that dropped loot is
	 * cleared as well.
	 */
	private static final String[] MOBS = {"zombie", "husk", "skeleton", "blaze", "wither_skeleton", "item"};
	private Launcher host;
	private class_3222 player;
	private class_3218 world;
	private boolean paused;

	@BeforeEach
	void setUp() {
		host = TestServer.launcher();
		player = host.player();
		world = host.server().method_30002();
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		// Creative: no boss targets the player, so only the phases act.
		host.run("/gamemode creative");
		host.run("/tp Player " + SPOT);
		player.method_31548().method_5448();
		host.run("/give Player minecraft:netherite_sword");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		for (String type : new String[] {"zombie_titan", "inferno_titan", "lich"}) host.run("/kill @e[type=telrelin:" + type + "]");
		for (String type : MOBS) host.run("/kill @e[type=minecraft:" + type + "]");
		// 25 ticks is the same span the kill test waits before the boss bar is reported hidden. It
		// passes before the scheduler is unpaused.
		host.run(":wait 25");
		ChaosServer.get().scheduler().setPaused(paused);
		player.method_31548().method_5448();
		host.run("/gamemode survival");
		host.run("/tp Player 0.5 64 0.5");
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	private static void assertHas(List<String> lines, String text) {
		assertTrue(has(lines, text), text + " in " + lines);
	}

	private <T extends class_1297> T summon(String type, Class<T> kind) {
		host.run("/summon telrelin:" + type + " 330 64 300.5");
		host.run(":wait 1");
		// The search box of 20 by 20 by 20 blocks is centred on the summon point at 330 64 300.5.
		// If nothing of the kind is found there, getFirst throws.
		return world.method_8390(kind, new class_238(320, 54, 290, 340, 74, 310), e -> true).getFirst();
	}

	private int count(class_1299<?> type, class_1297 around) {
		// Only entities of exactly this type are counted, and only living ones, so the phase
		// checks see the summons present at that tick.
		return world.method_8333(null, around.method_5829().method_1014(16), e -> e.method_5864() == type && e.method_5805()).size();
	}

	@Test
	void zombieTitanEventShowsABarChangesPhaseAndPaysItsKiller() {
		List<String> start = host.run("/chaos trigger zombie_titan Player");
		assertHas(start, "Zombie Titan has arrived!");
		assertHas(host.run(":wait 1"), "[boss bar → Player] shown: Zombie Titan 100% (green, notched_10)");
		EventInstance event = ChaosServer.get().events().running().getFirst();
		// The event stores the boss's UUID as text under "boss_id". If the key is missing, the ""
		// default makes UUID.fromString throw.
		ChaosBoss titan = (ChaosBoss) world.method_66347(UUID.fromString(event.data().method_68564("boss_id", "")));
		assertEquals(3, count(class_1299.field_6051, titan), "the event's minions");

		// At 181 health the bar already reads 60%, but the phase 2 announcement is only checked
		// after the next hit.
		titan.method_6033(181.0F);
		assertHas(host.run(":wait 1"), "Zombie Titan 60%");
		host.run(":attack " + titan.method_5628());
		List<String> phase = host.run(":wait 1");
		assertHas(phase, "Zombie Titan enters phase 2!");
		assertEquals(2, titan.phase());
		assertEquals(5, count(class_1299.field_6051, titan), "two zombies summoned in phase 2");

		long chips = Chips.value(player);
		host.run(":wait 10");
		titan.method_6033(1.0F);
		List<String> kill = host.run(":attack " + titan.method_5628());
		assertHas(kill, "Player has slain Zombie Titan!");
		// The killer receives exactly 60 chips for the titan.
		assertEquals(chips + 60, Chips.value(player));
		assertFalse(world.method_8390(class_1542.class, titan.method_5829().method_1014(3), e -> true).isEmpty(), "loot dropped");
		assertHas(host.run(":wait 25"), "[boss bar → Player] hidden: Zombie Titan");
		assertTrue(ChaosServer.get().events().running().isEmpty());
		assertEquals(2, count(class_1299.field_6051, titan), "the event's minions are discarded, the summoned ones stay");
	}

	/** Phase 2 starts at exactly 60% health, phase 3 at 30%; healing never lowers the phase, and each change fires once. */
	@Test
	void phasesOnlyRiseAtTheirThresholds() {
		InfernoTitan titan = summon("inferno_titan", InfernoTitan.class);
		// For the Inferno Titan, 360 is exactly 60% (phase 2) and 180 is 30% (phase 3). So 361
		// sits one point above the first threshold and leaves it in phase 1.
		titan.method_6033(361.0F);
		host.run(":wait 1");
		assertEquals(1, titan.phase());

		titan.method_6033(360.0F);
		assertHas(host.run(":wait 1"), "Inferno Titan enters phase 2!");
		assertEquals(2, count(class_1299.field_6099, titan), "two blazes per phase change");

		// Healing to 600 neither announces a new phase nor lowers phase 2, and the titan_enrage
		// modifier stays off until phase 3.
		titan.method_6033(600.0F);
		assertFalse(has(host.run(":wait 5"), "enters phase"));
		assertEquals(2, titan.phase());
		assertFalse(titan.method_5996(class_5134.field_23719).method_6196(TelreLin.id("titan_enrage")));

		titan.method_6033(180.0F);
		assertHas(host.run(":wait 1"), "Inferno Titan enters phase 3!");
		// The second phase change brings two more blazes, for 4 in total.
		assertEquals(4, count(class_1299.field_6099, titan));
		assertTrue(titan.method_5996(class_5134.field_23719).method_6196(TelreLin.id("titan_enrage")), "enraged in phase 3");

		// Saved and loaded again as the game does (its tags and health kept), it stays in phase 3 and summons nothing.
		InfernoTitan reloaded = ChaosEntities.INFERNO_TITAN.method_5883(world, class_3730.field_16462);
		reloaded.method_5752().addAll(titan.method_5752());
		reloaded.method_5808(titan.method_23317(), titan.method_23318(), titan.method_23321(), 0.0F, 0.0F);
		reloaded.method_6033(180.0F);
		// The original titan is removed before its copy is added, so only the reloaded one can
		// summon near the blazes being counted.
		titan.method_31472();
		world.method_8649(reloaded);
		host.run(":wait 1");
		assertEquals(3, reloaded.phase());
		// The copy works out phase 3 from its tags and its 180 health without summoning again, so
		// the count stays at 4.
		assertEquals(4, count(class_1299.field_6099, reloaded), "no more blazes");
	}

	/** From phase 3 a standing phylactery turns every hit away; once it is broken, the next rescan lifts the shield. */
	@Test
	void lichPhylacteriesShieldHimInPhaseThree() {
		Lich lich = summon("lich", Lich.class);
		// The phylactery block is placed five blocks along x from the Lich's home.
		var phylactery = lich.home().method_10069(5, 0, 0);
		world.method_8652(phylactery, class_2246.field_27159.method_9564(), 3);
		// Health 240 is set so that he is in phase 3, where the phylactery shield applies.
		lich.method_6033(240.0F);
		// He warns an attacker only once he is older than 60 ticks.
		assertHas(host.run(":wait 61"), "The Lich draws on his phylacteries");
		assertEquals(1, lich.phylacteries());

		float health = lich.method_6032();
		assertHas(host.run(":attack " + lich.method_5628()), "The Lich is shielded by his phylacteries");
		// The check is >= and not ==, so the test allows for him regaining health during the
		// shielded hit.
		assertTrue(lich.method_6032() >= health, "no damage through the shield");

		world.method_8652(phylactery, class_2246.field_10124.method_9564(), 3);
		// 40 ticks is enough for the next phylactery rescan to see the block gone and report 0
		// left.
		assertHas(host.run(":wait 40"), "A phylactery shatters! 0 left.");
		health = lich.method_6032();
		host.run(":attack " + lich.method_5628());
		assertTrue(lich.method_6032() < health, "hit once the shield is down");
	}

	@Test
	void bossHuntBarFollowsNearbyPlayersAndTheKillerGetsALegendary() {
		assertHas(host.run("/chaos trigger boss_hunt Player"), "A champion has appeared near");
		EventInstance hunt = ChaosServer.get().events().running().getFirst();
		class_1309 boss = (class_1309) world.method_66347(UUID.fromString(hunt.data().method_68564("boss", "")));
		// The player is placed 3 blocks from the champion so its boss bar appears. Moving back to
		// SPOT then makes the bar hide again.
		host.run("/tp Player " + boss.method_23317() + " " + boss.method_23318() + " " + (boss.method_23321() - 3));
		assertHas(host.run(":wait 10"), "[boss bar → Player] shown: Wither Skeleton Champion 100% (purple, notched_20)");
		host.run("/tp Player " + SPOT);
		assertHas(host.run(":wait 10"), "hidden: Wither Skeleton Champion");

		host.run("/tp Player " + boss.method_23317() + " " + boss.method_23318() + " " + (boss.method_23321() - 2));
		boss.method_6033(1.0F);
		long chips = Chips.value(player);
		List<String> kill = host.run(":attack " + boss.method_5628());
		assertHas(kill, "Player slew the champion and claimed ");
		// One kill pays twice: 10 for the champion and 60 for the hunt.
		assertEquals(chips + 10 + 60, Chips.value(player), "the champion's 10 and the hunt's 60");
		assertHas(host.run(":wait 1"), "/boss, x=0.0, y=0.0, z=0.0, labelKey=, remove=true]");
		// ":me" lists the player, and after the kill it includes a telrelin item, the legendary
		// that the hunt awards.
		assertHas(host.run(":me"), " telrelin:");
		assertTrue(ChaosServer.get().events().running().isEmpty());
	}
}
