package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Launcher;
import host.RenderPass;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.telrelin.TestServer;
import net.telrelin.entity.ChaosEntities;

/** The client's entity renderers (BossRenderers.register): each builds its model from the registered layers and draws an entity of its type. */
class RenderersTest {
	@Test
	void everyModEntityRendersThroughItsRegisteredRenderer() {
		Launcher host = TestServer.launcher();
		class_3218 world = host.server().method_30002();
		RenderPass pass = new RenderPass();
		// A type without a renderer would crash the game's client the moment one spawns near a player.
		assertTrue(pass.renderers().keySet().containsAll(ChaosEntities.all()), "renderers for " + ChaosEntities.all());
		// Drawn as summoned, before a tick: near enough to the player that hostile mobs do not despawn, and before
		// a courier without an order leaves.
		class_238 spot = new class_238(-70, 54, -70, -50, 74, -50);
		for (class_1299<?> type : pass.renderers().keySet()) {
			host.run("/summon " + class_1299.method_5890(type) + " -60.5 64 -60.5");
			List<class_1297> spawned = world.method_8333(null, spot, e -> e.method_5864() == type);
			assertEquals(1, spawned.size(), type + " spawned");
			assertTrue(pass.render(spawned.getFirst(), 0.5F) > 0, type + " drew nothing");
			spawned.getFirst().method_31472();
		}
		host.run(":wait 1");
	}
}
