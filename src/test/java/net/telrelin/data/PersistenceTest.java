package net.telrelin.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.server.MinecraftServer;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.advancement.PlayerProgress;
import net.telrelin.advancement.ProgressSavedData;

/** What a run leaves behind is there on the next start in the same game folder: saved on stop, read back by a new server. */
class PersistenceTest {
	@Test
	void timerRunningEventsHistoryStatsAndProgressSurviveARestart() {
		Launcher host = TestServer.launcher();
		MinecraftServer server = host.server();
		ChaosSavedData live = ChaosServer.get().data();
		int ticksLeft = live.ticksLeft;
		try {
			host.run("/chaos timer set 77");
			host.run("/chaos pause");
			host.run("/chaos trigger explorer Player");
			host.run(":wait 20");
			PlayerProgress progress = ProgressSavedData.get(server).of(host.player().method_5667());
			server.save();

			// The next start: a new server over the same world folder, its chaos state loaded as SERVER_STARTED does.
			MinecraftServer next = new MinecraftServer(server.worldDir());
			ChaosServer.start(next);
			ChaosSavedData back = ChaosServer.get().data();
			assertEquals(1540, back.ticksLeft);
			assertTrue(back.paused);
			assertEquals(live.history, back.history);
			assertEquals(live.tierStats, back.tierStats);
			assertEquals(live.recent, back.recent);
			assertEquals(List.of("[Player] Next event in 1:17 (paused)"), host.run("/chaos timer"));
			assertTrue(host.run("/chaos active").contains("[Player] - Explorer 2:59"));
			PlayerProgress loaded = ProgressSavedData.get(next).of(host.player().method_5667());
			assertEquals(progress.events, loaded.events);
			assertTrue(loaded.tiers.contains("rare"));
			assertEquals(progress.tiers, loaded.tiers);
		} finally {
			ChaosServer.start(server);
			host.run("/chaos stop all");
			host.run("/chaos resume");
			live.ticksLeft = ticksLeft;
		}
	}
}
