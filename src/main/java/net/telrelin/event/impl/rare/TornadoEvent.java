/*
 * Timed negative rare event that keeps one twister per participant per event instance in memory.
 * Each tick it respawns the twister if the player has none, has changed world or is over 80 blocks
 * away, then steers it toward the player. Every tick it pulls nearby entities; every 2 ticks it
 * adds particles; and, if enabled, every 4 ticks it breaks blocks. start copies break_blocks and
 * strength into event data for tick to read, and end discards that instance's twisters.
 */
package net.telrelin.event.impl.rare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.server.MinecraftServer;

public class TornadoEvent extends RareEvent {

	private static final double RADIUS = 7;
	private static final int HEIGHT = 16;

	private static final class Twister {
		class_3218 level;
		class_243 pos;
		class_243 velocity = class_243.field_1353;
	}

	/**
	 * Maps event instance UUID to player UUID to twister; an instance's entries are removed only
	 * by end.
	 */
	private final Map<UUID, Map<UUID, Twister>> twisters = new HashMap<>();
	private final Random random = new Random();

	public TornadoEvent(String id) {
		super(id, Polarity.NEGATIVE, EventType.TIMED, Set.of("disaster"));
		param("min_seconds", 30);
		param("max_seconds", 45);
		param("break_blocks", 1);
		param("strength", 1.0);
	}

	@Override
	public int rollDuration(EventContext ctx) {
		return seconds(ctx, "min_seconds", "max_seconds") * 20;
	}

	@Override
	public void start(EventInstance event, EventContext ctx) {
		event.data().method_10556("break_blocks", ctx.params().getInt("break_blocks") > 0);
		event.data().method_10549("strength", ctx.params().getDouble("strength"));
	}

	@Override
	public void tick(EventInstance event, MinecraftServer server) {
		Map<UUID, Twister> twisterMap = twisters.computeIfAbsent(event.uuid(), uuid -> new HashMap<>());
		// Ticks elapsed since the event began; it paces particles and block breaking and spins the
		// particle rings.
		int age = event.totalTicks() - event.remainingTicks();
		double strength = event.data().method_68563("strength", 1.0);
		boolean breakBlocks = event.data().method_68566("break_blocks", true);

		forEachAlive(event.participants(), server, player -> {
			class_3218 world = PlayerUtil.level(player);
			Twister twister = twisterMap.get(player.method_5667());
			if (twister == null || twister.level != world
					|| twister.pos.method_1025(player.method_73189()) > 80 * 80) {
				twister = spawn(world, player);
				twisterMap.put(player.method_5667(), twister);
			}

			move(twister, player);

			if (age % 2 == 0) particles(twister, age);
			pull(twister, strength);
			if (breakBlocks && age % 4 == 0) breakBlocks(twister);
		});
	}

	private Twister spawn(class_3218 world, class_3222 player) {
		Twister twister = new Twister();
		twister.level = world;
		double angle = random.nextDouble() * Math.PI * 2;
		// New twisters start 15 to 25 blocks from the player, at a random horizontal angle.
		double distance = 15 + random.nextDouble() * 10;
		twister.pos = player.method_73189().method_1031(Math.cos(angle) * distance, 0, Math.sin(angle) * distance);
		return twister;
	}

	private void move(Twister twister, class_3222 player) {
		class_243 toward = player.method_73189().method_1020(twister.pos).method_18805(1, 0, 1);
		// Chase adds 0.05 per tick toward the player unless the twister is within 1 block. Damping
		// by 0.92 alone would settle at 0.05 / 0.08 = 0.625, so in a long chase the 0.3 cap below
		// is what limits speed.
		class_243 chase = toward.method_1027() > 1 ? toward.method_1029().method_1021(0.05) : class_243.field_1353;
		class_243 wander = new class_243(random.nextGaussian() * 0.04, 0, random.nextGaussian() * 0.04);
		twister.velocity = twister.velocity.method_1021(0.92).method_1019(chase).method_1019(wander);
		if (twister.velocity.method_1033() > 0.3) {
			twister.velocity = twister.velocity.method_1029().method_1021(0.3);
		}
		class_243 next = twister.pos.method_1019(twister.velocity);
		// The player's feet height is passed as a hint to the ground search, and the twister's y
		// is snapped to the result.
		int floorY = LocationUtil.groundY(twister.level, (int) Math.floor(next.field_1352), (int) Math.floor(next.field_1350), (int) player.method_23318());
		twister.pos = new class_243(next.field_1352, floorY, next.field_1350);
	}

	private void particles(Twister twister, int age) {
		for (int i = 0; i < 14; i++) {
			double y = i / 14.0 * HEIGHT;
			// The ring widens with height: the bottom point is 0.6 blocks out, while the top one,
			// at y about 14.9, is about 5.1 blocks out.
			double ring = 0.6 + y * 0.3;
			double angle = age * 0.45 + i * 0.7;
			twister.level.method_65096(class_2398.field_11204,
					twister.pos.field_1352 + Math.cos(angle) * ring, twister.pos.field_1351 + y,
					twister.pos.field_1350 + Math.sin(angle) * ring, 1, 0.1, 0.1, 0.1, 0);
		}
		twister.level.method_65096(class_2398.field_11237,
				twister.pos.field_1352, twister.pos.field_1351 + 0.3, twister.pos.field_1350, 3, 1, 0.2, 1, 0.01);
	}

	private void pull(Twister twister, double strength) {
		class_238 area = new class_238(twister.pos.field_1352 - RADIUS, twister.pos.field_1351 - 2, twister.pos.field_1350 - RADIUS,
				twister.pos.field_1352 + RADIUS, twister.pos.field_1351 + HEIGHT, twister.pos.field_1350 + RADIUS);
		List<class_1297> caught = twister.level.method_8333(null, area,
				entity -> !entity.method_7325());
		for (class_1297 entity : caught) {
			if (entity instanceof class_3222 player && (player.method_68878() || player.method_7325())) continue;
			class_243 horizontal = twister.pos.method_1020(entity.method_73189()).method_18805(1, 0, 1);
			// Distance is floored at 0.5 so the direction can still be normalised for an entity at
			// the centre. Entities outside the 7-block circle are skipped even when they are
			// inside the box.
			double distance = Math.max(0.5, horizontal.method_1033());
			if (distance > RADIUS) continue;
			// Example: at 3.5 blocks with strength 1, falloff is 0.5, giving 0.06 inward and 0.09
			// of orbit. Inside 3 blocks, lift jumps to a flat 0.22 times strength.
			double falloff = (1 - distance / RADIUS) * strength;

			class_243 inward = horizontal.method_1029().method_1021(0.12 * falloff);
			// (-z, 0, x) is the horizontal offset turned a quarter circle, so caught entities
			// circle the twister.
			class_243 orbit = new class_243(-horizontal.field_1350, 0, horizontal.field_1352).method_1029().method_1021(0.18 * falloff);
			double lift = distance < 3 ? 0.22 * strength : 0.04 * falloff;

			class_243 force = entity.method_18798().method_1019(inward).method_1019(orbit).method_1031(0, lift, 0);
			entity.method_18800(force.field_1352, Math.min(force.field_1351, 1.0), force.field_1350);
			entity.field_6037 = true;
		}
	}

	private void breakBlocks(Twister twister) {
		for (int i = 0; i < 3; i++) {
			// Three samples per call, spread with a standard deviation of 2 blocks sideways and
			// from 1 below to 2 above the twister.
			class_2338 pos = class_2338.method_49638(twister.pos.method_1031(
					random.nextGaussian() * 2, random.nextInt(4) - 1, random.nextGaussian() * 2));
			class_2680 state = twister.level.method_8320(pos);
			if (!isSoft(twister.level, pos, state) || twister.level.method_8321(pos) != null) continue;
			// Blocks passing method_45474 are removed with false passed to method_22352, instead
			// of becoming falling blocks.
			if (state.method_45474()) {
				twister.level.method_22352(pos, false);
				continue;
			}
			class_1540 falling = class_1540.method_40005(twister.level, pos, state);
			// The remaining blocks become falling blocks, tossed upward at 0.6 to 1.1 with random
			// sideways speed.
			falling.method_18800(random.nextGaussian() * 0.3, 0.6 + random.nextDouble() * 0.5, random.nextGaussian() * 0.3);
			falling.field_6037 = true;
		}
	}

	private static boolean isSoft(class_3218 level, class_2338 pos, class_2680 state) {
		if (state.method_26215() || state.method_26214(level, pos) < 0) return false;
		return state.method_26164(class_3481.field_15503) || state.method_26164(class_3481.field_20339)
				|| state.method_26164(class_3481.field_29822) || state.method_26164(class_3481.field_15466)
				|| (state.method_45474() && state.method_26227().method_15769());
	}

	@Override
	public void end(EventInstance event, MinecraftServer server, EndReason reason) {
		twisters.remove(event.uuid());
	}
}
