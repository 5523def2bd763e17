/*
 * Puts the cloud boots on with :use, then checks the jump sequence three times: with the boots,
 * after landing, and with the boots removed. airTime jumps from the ground, presses jump again one
 * tick in and then three ticks in, and compares the player's vertical speed and the count of cloud
 * particles the server recorded.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.telrelin.TestServer;
import net.telrelin.item.ChaosItems;

/** Cloud Boots: a fresh jump press in the air boosts once per air time (the server is told), only with the boots worn. */
class DoubleJumpTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 player = host.player();

	@BeforeEach
	void setUp() {
		host.client().method_1507(null);
		host.run("/tp Player 600.5 64 600.5");
		host.run(":wait 1");
	}

	@AfterEach
	void tearDown() {
		player.method_31548().method_5448();
		// Forty ticks let the player land before being moved back to spawn.
		host.run(":wait 40");
		host.run("/tp Player 0.5 64 0.5");
	}

	@Test
	void bootsBoostOncePerAirTimeAndTellTheServer() {
		host.run("/give Player telrelin:cloud_boots");
		host.run(":use");
		assertTrue(player.method_6118(class_1304.field_6166).method_31574(ChaosItems.CLOUD_BOOTS), "worn");
		airTime(true, "boost");
		host.run(":key jump");
		// A further press in the same air time must not boost again, so the speed stays under 0.6.
		assertTrue(vy() < 0.6, "one boost per air time");
		host.run(":wait 40");
		assertTrue(player.method_24828(), "landed");
		airTime(true, "landing re-arms");
		host.run(":wait 40");
		// Empties the feet slot, so the last round must not boost.
		player.method_5673(class_1304.field_6166, class_1799.field_8037);
		airTime(false, "without the boots");
	}

	/** Jumps, presses jump again too early (1 tick in the air), then after 3 ticks in the air. */
	private void airTime(boolean boost, String what) {
		host.run(":key jump");
		// 0.42 is the vertical speed of a normal jump from the ground.
		assertEquals(0.42, vy(), 1e-6, "a jump from the ground");
		host.run(":key jump");
		assertTrue(vy() < 0.42, "too early");
		// Two more ticks make three in the air, late enough for the press to count.
		host.run(":wait 2");
		long clouds = clouds();
		host.run(":key jump");
		// A boost sets the vertical speed to exactly 0.6; without one it is any other value.
		assertEquals(boost, vy() == 0.6, what);
		assertEquals(boost ? clouds + 1 : clouds, clouds(), "the server's cloud puff: " + what);
	}

	private double vy() {
		return player.method_18798().field_1351;
	}

	private long clouds() {
		// Counts the recent particle lines for cloud puffs, so a boost must add exactly one.
		return player.method_51469().recentParticles().stream().filter(l -> l.contains(" x minecraft:cloud at")).count();
	}
}
