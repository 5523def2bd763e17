package net.telrelin.entity.dealliger;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.telrelin.entity.ChaosEntities;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Periodically drops a dealliger near a random non-spectator overworld player: every interval
 * it flips a coin, and on success one spawns.
 */
public final class DealligerSpawner {
	private static final Random RANDOM = new Random();
	/**
	 * One counter is shared across the whole server. -1 means it has not been rolled yet.
	 */
	private static int delay = -1;

	private DealligerSpawner() {
	}

	public static void tick(MinecraftServer server) {
		if (delay < 0) delay = nextDelay();
		// A roll happens every 12000–23999 ticks.
		if (--delay > 0) return;
		delay = nextDelay();
		// Half of all rolls spawn nothing.
		if (RANDOM.nextBoolean()) return; // the 50/50

		class_3218 overworld = server.method_30002();
		List<class_3222> players = overworld.method_18456().stream()
				.filter(p -> !p.method_7325()).toList();
		if (players.isEmpty()) return;
		spawnNear(players.get(RANDOM.nextInt(players.size())), RANDOM);
	}

	/** Ten to twenty minutes between rolls. */
	private static int nextDelay() {
		return 20 * 60 * 10 + RANDOM.nextInt(20 * 60 * 10);
	}

	/** Spawns one near the player; returns it, or null if none could be placed. */
	public static DealligerEntity spawnNear(class_3222 player, Random random) {
		class_3218 level = player.method_51469();
		// Only one dealliger near a player at a time.
		if (!level.method_18467(DealligerEntity.class,
				new class_238(player.method_24515()).method_1014(64)).isEmpty()) return null;
		Optional<class_2338> spot = SpawnUtil.findSpawnPos(level, player.method_24515(), 8, 20, random);
		if (spot.isEmpty()) return null;
		DealligerEntity dealliger = ChaosEntities.DEALLIGER.method_5883(level, class_3730.field_16467);
		if (dealliger == null) return null;
		class_2338 pos = spot.get();
		// The added 0.5 centres it on the block. The facing is random.
		dealliger.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
				random.nextFloat() * 360, 0);
		// The timer is set before the entity is added, so its first tick does not roll its own
		// stay. The stay is 6000–9599 ticks, matching the default in the tick.
		dealliger.stayFor(DealligerEntity.MIN_STAY + random.nextInt(3600));
		level.method_8649(dealliger);
		return dealliger;
	}
}
