package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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

/** The client's entity renderers (BossRenderers.register): each builds its model from the registered layers, draws an entity of its type and names a texture that is there. */
class RenderersTest {
	@Test
	void everyModEntityRendersThroughItsRegisteredRenderer() {
		Launcher host = TestServer.launcher();
		class_3218 world = host.server().method_30002();
		RenderPass pass = host.renderPass();
		// A type without a renderer would crash the game's client the moment one spawns near a player.
		assertTrue(pass.renderers().keySet().containsAll(ChaosEntities.all()), "renderers for " + ChaosEntities.all());
		// Drawn as summoned, before a tick: near enough to the player that hostile mobs do not despawn, and before
		// a courier without an order leaves.
		class_238 spot = new class_238(-70, 54, -70, -50, 74, -50);
		for (class_1299<?> type : pass.renderers().keySet()) {
			host.run("/summon " + class_1299.method_5890(type) + " -60.5 64 -60.5");
			List<class_1297> spawned = world.method_8333(null, spot, e -> e.method_5864() == type);
			assertEquals(1, spawned.size(), type + " spawned");
			RenderPass.Drawn drawn = pass.render(spawned.getFirst(), 0.5F);
			assertTrue(drawn.vertices() > 0, type + " drew nothing");
			String path = "/assets/" + drawn.texture().method_12836() + "/" + drawn.texture().method_12832();
			assertNotNull(getClass().getResource(path), type + " texture " + path);
			spawned.getFirst().method_31472();
		}
		host.run(":wait 1");
	}

	@Test
	void hudFrameDrawsTheModEntitiesNearThePlayer() {
		Launcher host = TestServer.launcher();
		host.run("/tp Player 300.5 64 -300.5");
		try {
			host.run(":wait 1");
			assertTrue(host.run(":hud").stream().noneMatch(l -> l.startsWith("[render]")), "no mod entity, no [render] line");
			host.run("/summon telrelin:lich ~ ~ ~3");
			host.run("/summon telrelin:chaosling ~2 ~ ~2");
			host.run("/summon telrelin:duck ~-2 ~ ~2");
			List<String> lines = host.run(":hud").stream().filter(l -> l.startsWith("[render]")).toList();
			assertEquals(3, lines.size(), lines::toString);
			for (String texture : List.of("boss/lich", "mob/chaosling", "duck")) {
				assertTrue(lines.stream().anyMatch(l -> l.matches("\\[render] \\d+ telrelin:\\w+: [1-9]\\d* vertices, texture telrelin:textures/entity/"
						+ texture + "\\.png")), texture + " in " + lines);
			}
			host.server().method_30002().method_8333(null, new class_238(290, 54, -310, 310, 74, -290), e -> e.method_5864() != class_1299.field_6097)
					.forEach(class_1297::method_31472);
		} finally {
			host.run("/tp Player 0.5 64 0.5");
		}
	}
}
