/*
 * Timed per-player event that calls the supplied spawner at a point above each participant every
 * interval ticks. The duration and the interval come from parameters. start stores the clamped
 * interval in the instance data and tick reads it back, so the configured interval only applies
 * once start has run. Drop points scatter around the player, either by a Gaussian offset or on a
 * ring controlled by minRadius.
 */
package net.telrelin.event.impl.basic;

import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Drops something above each participant on a timer. */
public class RainEvent extends ChaosEvent {

	private final BiConsumer<class_3218, class_243> spawner;
	/**
	 * One generator per event object, shared by every instance and participant and separate from
	 * the context random.
	 */
	private final Random random = new Random();
	/**
	 * Zero by default, which selects the Gaussian scatter in tick.
	 */
	private double minRadius;

	public RainEvent(String id, Polarity polarity, int seconds, int intervalTicks,
			BiConsumer<class_3218, class_243> spawner) {
		this(id, Tier.BASIC, polarity, seconds, intervalTicks, spawner);
	}

	public RainEvent(String id, Tier tier, Polarity polarity, int seconds, int intervalTicks,
			BiConsumer<class_3218, class_243> spawner) {
		super(TelreLin.id(id), tier, polarity, EventType.TIMED, Scope.PER_PLAYER, Set.of("rain"));
		this.spawner = spawner;
		param("seconds", seconds);
		param("interval_ticks", intervalTicks);
	}

	/** Drops land at least this far away horizontally, up to six blocks further out. */
	public RainEvent minRadius(double minRadius) {
		this.minRadius = minRadius;
		return this;
	}

	@Override
	public int rollDuration(EventContext ctx) {
		// Clamped to at least one second, so a zero or negative parameter gives 20 ticks.
		return Math.max(1, ctx.params().getInt("seconds")) * 20;
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
		// Kept in the instance data so tick can read it back.
		instance.data().method_10569("interval", Math.max(1, ctx.params().getInt("interval_ticks")));
	}

	@Override
	public void tick(EventInstance instance, MinecraftServer server) {
		// 10 is passed as the fallback when the key is absent. The stored value is at least 1, so
		// the modulo never divides by zero.
		int interval = instance.data().method_68083("interval", 10);
		if (instance.remainingTicks() % interval != 0) {
			return;
		}
		for (UUID uuid : instance.participants()) {
			class_3222 player = server.method_3760().method_14602(uuid);
			if (player == null || !player.method_5805() || player.method_7325()) {
				continue;
			}
			class_3218 world = PlayerUtil.level(player);
			// Height is 6 when comp_643 is true. Otherwise it is 14 plus nextInt(5), which gives
			// 14 to 18.
			double height = world.method_8597().comp_643() ? 6 : 14 + random.nextInt(5);
			class_243 pos;
			if (minRadius > 0) {
				// Ring placement uses a uniform angle and a radius from minRadius up to just under
				// minRadius plus 6. For example, minRadius 4 puts drops between 4 and 10 blocks
				// away horizontally.
				double angle = random.nextDouble() * Math.PI * 2;
				double radius = minRadius + random.nextDouble() * 6;
				pos = player.method_73189().method_1031(Math.cos(angle) * radius, height, Math.sin(angle) * radius);
			} else {
				// Without a ring, each horizontal offset is Gaussian with standard deviation 5, so
				// most drops land within about 10 blocks and some land close to directly above.
				pos = player.method_73189().method_1031(random.nextGaussian() * 5, height, random.nextGaussian() * 5);
			}
			spawner.accept(world, pos);
		}
	}
}
