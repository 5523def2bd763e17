package net.telrelin.targeting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.telrelin.config.ChaosConfig;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The target-selection seam shared by every event.
 *
 * <p>"Targetable" means not a spectator, optionally alive, and not idle for
 * longer than the configured AFK time.
 */
public final class PlayerTargeting {

	/** Last known position, sampled once a second for AFK detection. */
	private static final Map<UUID, class_243> LAST_POS = new HashMap<>();
	/** Server tick the player was last seen moving. */
	private static final Map<UUID, Integer> LAST_MOVE_TICK = new HashMap<>();

	private PlayerTargeting() {
	}

	/** Samples player positions once a second. */
	public static void tick(MinecraftServer server) {
		// Positions are sampled every 20 server ticks, so idle time is only as precise as one
		// second.
		if (server.method_3780() % 20 != 0) return;
		for (class_3222 player : server.method_3760().method_14571()) {
			class_243 pos = player.method_73189();
			class_243 last = LAST_POS.put(player.method_5667(), pos);
			// A first sighting counts as movement, so a newly seen player starts with a fresh idle
			// clock.
			if (last == null || last.method_1025(pos) > 0.25) {
				LAST_MOVE_TICK.put(player.method_5667(), server.method_3780());
			}
		}
	}

	/**
	 * Entries are otherwise never removed, so this must be called when a player leaves.
	 */
	public static void forget(UUID uuid) {
		LAST_POS.remove(uuid);
		LAST_MOVE_TICK.remove(uuid);
	}

	public static void clear() {
		LAST_POS.clear();
		LAST_MOVE_TICK.clear();
	}

	/**
	 * Players that should receive an event.
	 *
	 * @param includeDead whether dead players count (false = alive targets only)
	 */
	public static List<class_3222> targets(MinecraftServer server, boolean includeDead) {
		// afkSeconds of 0 or less disables the idle filter.
		int afkTicks = ChaosConfig.common().afkSeconds * 20;
		return server.method_3760().method_14571().stream()
			.filter(player -> !player.method_7325())
			.filter(player -> includeDead || player.method_5805())
			.filter(player -> afkTicks <= 0 || server.method_3780()
				- LAST_MOVE_TICK.getOrDefault(player.method_5667(), server.method_3780()) < afkTicks)
			.toList();
	}
}
