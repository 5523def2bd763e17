package net.telrelin.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.telrelin.TestServer;

/** ProjectileMixin, applied as the game's loader does: a Blast Bow arrow explodes where it lands and is removed; a plain one sticks. */
class BlastArrowTest {
	private final Launcher host = TestServer.launcher();

	@BeforeEach
	void setUp() {
		TestServer.player("Archer");
		host.run("/tp Archer -400.5 64 400.5");
	}

	@AfterEach
	void tearDown() {
		host.run("/kill @e[type=minecraft:arrow]");
		host.run(":leave Archer");
	}

	private List<String> shoot(String bow) {
		host.run("/give Archer " + bow);
		host.run("/give Archer minecraft:arrow 4");
		host.run(":as Archer :use");
		return host.run(":as Archer :wait 40");
	}

	private List<String> arrows() {
		return host.run(":as Archer :entities").stream().filter(l -> l.contains("minecraft:arrow")).toList();
	}

	@Test
	void blastArrowExplodesWhereItLands() {
		List<String> explosions = shoot("telrelin:blast_bow").stream().filter(l -> l.startsWith("[explosion]")).toList();
		assertEquals(1, explosions.size(), explosions.toString());
		// "[explosion] minecraft:overworld at X Y Z, power 2.5 (mob)": on the ground, some way ahead (yaw 0 looks south, +Z).
		String[] at = explosions.getFirst().split(" at ")[1].split(",")[0].split(" ");
		assertEquals(64.0, Double.parseDouble(at[1]), 1.0, explosions.getFirst());
		assertTrue(Double.parseDouble(at[2]) > 410.0, explosions.getFirst());
		assertTrue(explosions.getFirst().contains("power 2.5"), explosions.getFirst());
		assertEquals(List.of(), arrows(), "the arrow is removed");
	}

	@Test
	void plainArrowSticksWithoutExploding() {
		assertTrue(shoot("minecraft:bow").stream().noneMatch(l -> l.startsWith("[explosion]")));
		List<String> arrows = arrows();
		assertEquals(1, arrows.size(), arrows.toString());
		assertTrue(!arrows.getFirst().contains("telrelin_blast"), arrows.getFirst());
	}
}
