package net.telrelin.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Launcher;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;

/** An attribute event changes the player's attribute through a modifier, and the game's rules for it hold. */
class AttributeEventTest {
	/** Fragile body lowers max health to 12: health follows it down, and stays there when the event ends. */
	@Test
	void fragileBodyLeavesHealthAtMostTheLoweredMax() {
		Launcher host = TestServer.launcher();
		TestServer.player("Fragile");
		boolean paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		try {
			host.run("/chaos trigger fragile_body Fragile");
			List<String> me = host.run(":as Fragile :me");
			assertTrue(me.contains("[me] health 12.0/12.0, food 20 (saturation 5.0), XP level 0 (0 points)"), me::toString);
			host.run("/chaos stop all");
			me = host.run(":as Fragile :me");
			assertTrue(me.stream().anyMatch(l -> l.startsWith("[me] health 12.0/20.0")), me::toString);
		} finally {
			host.run("/chaos stop all");
			ChaosServer.get().scheduler().setPaused(paused);
			host.run(":leave Fragile");
		}
	}
}
