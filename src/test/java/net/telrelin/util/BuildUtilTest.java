package net.telrelin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.telrelin.TestServer;

class BuildUtilTest {
	// The server first: it boots the registries, which must load before the Blocks constants are touched.
	private final MinecraftServer server = TestServer.get();
	private final class_3218 level = server.method_30002();
	private final class_2680 AIR = class_2246.field_10124.method_9564();
	private final class_2680 STONE = class_2246.field_10340.method_9564();
	private final class_2680 GLASS = class_2246.field_10033.method_9564();

	/** Free spots are air or replaceable blocks inside the build height (bottom inclusive, top layer usable). */
	@Test
	void canPlace() {
		class_2338 grass = new class_2338(31000, 100, 31000);
		class_2338 bottom = new class_2338(31000, -64, 31000);
		level.method_8501(grass, class_2246.field_10479.method_9564());
		level.method_8501(bottom, AIR);
		try {
			assertTrue(BuildUtil.canPlace(level, grass.method_10084()), "air");
			assertTrue(BuildUtil.canPlace(level, grass), "replaceable short grass");
			assertFalse(BuildUtil.canPlace(level, new class_2338(31000, 50, 31000)), "stone");
			assertTrue(BuildUtil.canPlace(level, bottom), "bottom is inclusive");
			assertFalse(BuildUtil.canPlace(level, bottom.method_10074()), "below the world");
			assertTrue(BuildUtil.canPlace(level, new class_2338(31000, 319, 31000)), "with -64 and 320 the last usable Y is 319");
			assertFalse(BuildUtil.canPlace(level, new class_2338(31000, 320, 31000)), "above the world");
		} finally {
			level.method_8501(grass, AIR);
			level.method_8501(bottom, class_2246.field_9987.method_9564());
		}
	}

	/** place: free spots or the snapshot's own spots only; a snapshot keeps the first old state; null makes it permanent. */
	@Test
	void placeOnlyOnFreeOrOwnSpots() {
		class_2338 free = new class_2338(31010, 100, 31000);
		class_2338 build = new class_2338(31011, 100, 31000);
		class_2338 terrain = new class_2338(31010, 50, 31000);
		class_2487 snap = new class_2487();
		try {
			assertTrue(BuildUtil.place(level, build, GLASS, null));
			assertFalse(BuildUtil.place(level, terrain, GLASS, null));
			assertSame(STONE, level.method_8320(terrain));
			assertFalse(BuildUtil.place(level, build, STONE, snap), "never over a player build");
			assertFalse(BuildUtil.place(level, terrain, GLASS, snap), "never over terrain");
			assertEquals(0, BlockSnapshot.size(snap));

			assertTrue(BuildUtil.place(level, free, GLASS, snap));
			assertTrue(BuildUtil.place(level, free, STONE, snap), "over its own block");
			assertSame(STONE, level.method_8320(free));
			assertEquals(1, BlockSnapshot.size(snap));
			BlockSnapshot.restoreAll(snap, server);
			assertSame(AIR, level.method_8320(free));
			assertSame(GLASS, level.method_8320(build), "a null snapshot leaves the block for good");
		} finally {
			level.method_8501(build, AIR);
		}
	}

	/** Hollow box = six faces, solid box = everything, walls = sides only; the gladiator floor covers its own glass box. */
	@Test
	void boxAndWalls() {
		class_2338 c = new class_2338(31020, 100, 31000);
		class_2487 snap = new class_2487();
		BuildUtil.box(level, c.method_10069(2, 1, 2), c.method_10069(-2, -1, -2), GLASS, true, snap);
		assertEquals(5 * 3 * 5 - 3 * 3, BlockSnapshot.size(snap));
		assertSame(GLASS, level.method_8320(c.method_10069(2, 1, 2)));
		assertSame(GLASS, level.method_8320(c.method_10069(0, -1, 0)));
		assertSame(AIR, level.method_8320(c));
		// The floor one block in from the walls replaces the box's bottom face, already recorded.
		BuildUtil.box(level, c.method_10069(-1, -1, -1), c.method_10069(1, -1, 1), class_2246.field_10360.method_9564(), false, snap);
		assertSame(class_2246.field_10360.method_9564(), level.method_8320(c.method_10069(1, -1, -1)));
		assertEquals(5 * 3 * 5 - 3 * 3, BlockSnapshot.size(snap));
		BlockSnapshot.restoreAll(snap, server);
		assertSame(AIR, level.method_8320(c.method_10069(0, -1, 0)));
		assertSame(AIR, level.method_8320(c.method_10069(-2, 1, 2)));

		BuildUtil.box(level, c.method_10069(-1, -1, -1), c.method_10069(1, 1, 1), STONE, false, snap);
		assertEquals(27, BlockSnapshot.size(snap));
		assertSame(STONE, level.method_8320(c));
		BlockSnapshot.restoreAll(snap, server);

		BuildUtil.walls(level, c.method_10069(1, 1, 1), c.method_10069(-1, 0, -1), GLASS, snap);
		assertEquals(16, BlockSnapshot.size(snap));
		assertSame(GLASS, level.method_8320(c.method_10069(-1, 1, 0)));
		assertSame(AIR, level.method_8320(c));
		assertSame(AIR, level.method_8320(c.method_10084()));
		BlockSnapshot.restoreAll(snap, server);
		assertSame(AIR, level.method_8320(c.method_10069(-1, 1, 0)));
	}

	/** save keeps the first state per position and dimension; restoreAll puts them back and clears the list; no lift by default. */
	@Test
	void snapshotSaveAndRestore() {
		class_3218 nether = server.method_3847(class_1937.field_25180);
		class_2338 pos = new class_2338(31030, 100, 31000);
		class_2487 snap = new class_2487();
		class_3222 player = spawn(pos);
		try {
			level.method_8501(pos, STONE);
			BlockSnapshot.save(snap, level, pos);
			level.method_8501(pos, GLASS);
			BlockSnapshot.save(snap, level, pos);
			level.method_8501(pos, AIR);
			BlockSnapshot.save(snap, nether, pos);
			nether.method_8501(pos, GLASS);
			assertEquals(2, BlockSnapshot.size(snap));

			BlockSnapshot.restoreAll(snap, server);
			assertSame(STONE, level.method_8320(pos), "the state before the first change");
			assertSame(AIR, nether.method_8320(pos));
			assertEquals(100.0, player.method_23318(), "players stay put without liftPlayers");
			assertEquals(0, BlockSnapshot.size(snap));
			level.method_8501(pos, GLASS);
			BlockSnapshot.restoreAll(snap, server);
			assertSame(GLASS, level.method_8320(pos), "a second restore has nothing left");
		} finally {
			player.method_31472();
			level.method_8501(pos, AIR);
		}
	}

	/** Newest first: the block above is cleared before the lower one traps the player, who lands right on it. */
	@Test
	void restoreNewestFirstAndLiftPlayers() {
		class_2338 pos = new class_2338(31040, 100, 31000);
		class_2487 snap = new class_2487();
		class_3222 player = spawn(pos);
		try {
			level.method_8501(pos, STONE);
			BlockSnapshot.save(snap, level, pos);
			level.method_8501(pos, AIR);
			BlockSnapshot.save(snap, level, pos.method_10084());
			level.method_8501(pos.method_10084(), GLASS);

			BlockSnapshot.restoreAll(snap, server, true);
			assertSame(STONE, level.method_8320(pos));
			assertSame(AIR, level.method_8320(pos.method_10084()));
			assertEquals(101.0, player.method_23318());
			assertEquals(31040.5, player.method_23317());
		} finally {
			player.method_31472();
			level.method_8501(pos, AIR);
		}
	}

	/** A player standing at the block's centre in the overworld (TestServer.player does not put one into the world). */
	private class_3222 spawn(class_2338 feet) {
		class_3222 player = new class_3222(server, level, new GameProfile(UUID.randomUUID(), "Builder"));
		player.method_5814(feet.method_10263() + 0.5, feet.method_10264(), feet.method_10260() + 0.5);
		level.method_8649(player);
		return player;
	}
}
