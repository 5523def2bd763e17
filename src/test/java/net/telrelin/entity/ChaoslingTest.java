package net.telrelin.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.entity.chaosling.ChaoslingEntity;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;

/** The chaosling job: ducks tame it, its owner sits it down, and it casts curses (wild) or gifts (tamed) on a player. */
class ChaoslingTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 owner = TestServer.player("Tamer");
	private boolean paused;

	@BeforeEach
	void setUp() {
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		host.run("/tp Tamer 400.5 64 400.5");
	}

	@AfterEach
	void tearDown() {
		lings().forEach(ChaoslingEntity::method_31472);
		host.run("/chaos stop all");
		ChaosServer.get().scheduler().setPaused(paused);
		host.run(":leave Tamer");
	}

	private List<ChaoslingEntity> lings() {
		return owner.method_51469().method_18467(ChaoslingEntity.class, new class_238(new class_2338(400, 64, 400)).method_1014(80));
	}

	private ChaoslingEntity summon() {
		host.run("/summon telrelin:chaosling 403 64 400");
		return lings().getFirst();
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	/** Each duck is eaten; the first two never tame it; tamed, ducks pass and any other item makes it sit (it stays) or stand (it follows). */
	@Test
	void ducksTameItAndTheOwnerMakesItSitOrStand() {
		ChaoslingEntity ling = summon();
		host.run("/give Tamer telrelin:cooked_duck 64");
		int feeds = 0;
		while (!ling.method_6181() && feeds < 40) {
			assertTrue(host.run(":as Tamer :interact " + ling.method_5628()).getLast().endsWith(": SUCCESS"));
			feeds++;
			assertTrue(feeds >= ChaoslingEntity.FEEDS_BEFORE_TAMING || !ling.method_6181(), "tamed on feed " + feeds);
		}
		assertTrue(ling.method_6171(owner), "tamed by the feeder after " + feeds + " feeds");
		assertTrue(ChaosAdvancements.has(owner, ChaosAdvancements.BEST_FRIEND));
		assertEquals(64 - feeds, owner.method_6047().method_7947());
		assertTrue(host.run(":as Tamer :interact " + ling.method_5628()).getLast().endsWith(": PASS"), "no more ducks");
		assertEquals(64 - feeds, owner.method_6047().method_7947());

		host.run("/give Tamer minecraft:stick");
		host.run(":as Tamer :slot 1");
		host.run(":as Tamer :interact " + ling.method_5628());
		assertTrue(ling.method_24345());
		host.run("/tp Tamer 420.5 64 400.5");
		host.run(":wait 60");
		assertTrue(ling.method_5739(owner) > 15, "a sitting chaosling stays");
		host.run(":as Tamer :interact " + ling.method_5628());
		assertFalse(ling.method_24345());
		double closest = ling.method_5739(owner);
		for (int i = 0; i < 60; i++) {
			host.tick();
			closest = Math.min(closest, ling.method_5739(owner));
		}
		assertTrue(closest < 3, "a standing one comes to its owner");
	}

	/** Fed from the game's client, which runs the interaction on its own copies first: one feed takes one duck. */
	@Test
	void oneFeedFromTheGameClientTakesOneDuck() {
		class_3222 player = host.player();
		host.run("/tp Player 401.5 64 400.5");
		player.method_31548().method_5448();
		try {
			ChaoslingEntity ling = summon();
			host.run("/give Player telrelin:cooked_duck 2");
			host.run(":slot 0");
			host.run(":wait 1");
			assertTrue(host.run(":interact " + ling.method_5628()).getLast().endsWith(": SUCCESS"));
			host.run(":wait 1");
			assertEquals(1, player.method_6047().method_7947());
		} finally {
			player.method_31548().method_5448();
			host.run("/tp Player 0.5 64 0.5");
		}
	}

	/** A wild one charges a curse on the nearest player, then starts a basic per-player negative event; a tamed one gifts a positive one, only to its owner in range. */
	@Test
	void wildCursesAndTamedGifts() {
		ChaoslingEntity ling = summon();
		ling.setCooldown(1);
		assertTrue(has(host.run(":wait 1"), "[Tamer] [action bar] A Chaosling is casting a curse on you!"));
		check(ling, host.run(":wait " + ChaoslingEntity.CHARGE_TICKS), "[Tamer] A Chaosling curses you with ", Polarity.NEGATIVE);
		host.run("/chaos stop all");

		ling.method_6170(owner);
		ling.method_24346(true);
		// Measured from where it sits: a wild one may have strolled during the curse.
		host.run("/tp Tamer " + (ling.method_23317() + 37) + " 64 " + ling.method_23321());
		ling.setCooldown(1);
		assertFalse(has(host.run(":wait 1"), "Chaosling"), "owner 37 blocks from where it sits: nothing to cast on");
		host.run("/tp Tamer 403.5 64 402.5");
		ling.setCooldown(1);
		assertTrue(has(host.run(":wait 1"), "[Tamer] [action bar] Your Chaosling is preparing a gift..."));
		check(ling, host.run(":wait " + ChaoslingEntity.CHARGE_TICKS), "[Tamer] Your Chaosling gifts you ", Polarity.POSITIVE);
	}

	/** The cast is announced to the target and started for it as a basic per-player event of the polarity. */
	private static void check(ChaoslingEntity ling, List<String> lines, String message, Polarity polarity) {
		ChaosEvent cast = ling.lastCast();
		assertTrue(has(lines, message + cast.displayName().getString()), lines::toString);
		assertTrue(has(lines, "[client Tamer] EventStartedPayload[event=EventEntry[id=" + cast.id() + ","), lines::toString);
		assertSame(polarity, cast.polarity());
		assertSame(Tier.BASIC, cast.tier());
		assertSame(Scope.PER_PLAYER, cast.scope());
	}
}
