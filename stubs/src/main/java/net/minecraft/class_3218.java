// Stand-in for Minecraft's ServerWorld (class_3218): a server-side world that knows its server, saved data and players.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
	/** END_SPAWN_POS: where players arrive in the End */
	public static final class_2338 field_25144 = new class_2338(100, 50, 0);

	private final MinecraftServer server;
	/** Players that track (see) each entity, as the entity tracker keeps them. */
	private final Map<class_1297, Set<class_3222>> watchers = new HashMap<>();

	public class_3218(MinecraftServer server, class_5321<class_1937> key) {
		super(key, false);
		this.server = server;
	}

	@Override
	public MinecraftServer method_8503() {
		return server;
	}

	@Override
	public class_3218 method_8410() {
		return this;
	}

	/** getPersistentStateManager() */
	public class_26 method_17983() {
		return server.persistentStateManager(method_27983());
	}

	/** tick(shouldKeepTicking) */
	public void method_18765(BooleanSupplier shouldKeepTicking) {
		tick();
		track();
	}

	/** The entity tracker: a player within 80 blocks starts tracking an entity (onStartedTrackingBy); one who leaves that range, this world or the game, or an entity that is gone, stops it (onStoppedTrackingBy). */
	private void track() {
		List<class_3222> players = method_18456();
		Map<class_1297, Set<class_3222>> now = new HashMap<>();
		for (class_1297 e : entities()) {
			if (!(e instanceof class_3222)) {
				Set<class_3222> near = new LinkedHashSet<>();
				for (class_3222 p : players) {
					if (p.method_5858(e) < 80.0 * 80.0) {
						near.add(p);
					}
				}
				now.put(e, near);
			}
		}
		for (Map.Entry<class_1297, Set<class_3222>> old : watchers.entrySet()) {
			Set<class_3222> near = now.getOrDefault(old.getKey(), Set.of());
			for (class_3222 p : old.getValue()) {
				if (!near.contains(p)) {
					old.getKey().method_5742(p);
				}
			}
		}
		for (Map.Entry<class_1297, Set<class_3222>> e : now.entrySet()) {
			Set<class_3222> before = watchers.getOrDefault(e.getKey(), Set.of());
			for (class_3222 p : e.getValue()) {
				if (!before.contains(p)) {
					e.getKey().method_5837(p);
				}
			}
		}
		watchers.clear();
		watchers.putAll(now);
	}

	/** setTimeOfDay(time) */
	public void method_29199(long timeOfDay) {
		this.timeOfDay = timeOfDay;
	}

	/** setWeather(clearDuration, rainDuration, raining, thundering) */
	public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
		this.clearWeatherTime = clearDuration;
		this.rainTime = raining ? rainDuration : 0;
		this.thunderTime = thundering ? rainDuration : 0;
		this.raining = raining;
		this.thundering = thundering;
	}

	/** getPlayers() */
	@Override
	public List<class_3222> method_18456() {
		List<class_3222> out = new ArrayList<>();
		for (class_1297 e : entities()) {
			if (e instanceof class_3222 p) {
				out.add(p);
			}
		}
		return out;
	}

	/** getEntity(uuid) */
	public class_1297 method_14190(UUID uuid) {
		return method_66347(uuid);
	}

	/** getRandomAlivePlayer() */
	public class_3222 method_18779() {
		List<class_3222> alive = new ArrayList<>();
		for (class_3222 p : method_18456()) {
			if (p.method_5805()) {
				alive.add(p);
			}
		}
		return alive.isEmpty() ? null : alive.get(method_8409().method_43048(alive.size()));
	}

	/** spawnParticles(effect, x, y, z, count, dx, dy, dz, speed): the number of players who would see them */
	public <T extends class_2394> int method_65096(T effect, double x, double y, double z, int count,
			double deltaX, double deltaY, double deltaZ, double speed) {
		return method_65096(effect, false, false, x, y, z, count, deltaX, deltaY, deltaZ, speed);
	}

	/** spawnParticles(effect, force, important, x, y, z, count, dx, dy, dz, speed) */
	public <T extends class_2394> int method_65096(T effect, boolean force, boolean important, double x, double y, double z,
			int count, double deltaX, double deltaY, double deltaZ, double speed) {
		recordParticles(effect, count, x, y, z);
		int seen = 0;
		for (class_3222 p : method_18456()) {
			double dx = p.method_23317() - x;
			double dy = p.method_23318() - y;
			double dz = p.method_23321() - z;
			if (dx * dx + dy * dy + dz * dz < (force ? 512.0 * 512.0 : 32.0 * 32.0)) {
				seen++;
			}
		}
		return seen;
	}

	/** spawnParticles under its older name */
	public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count,
			double deltaX, double deltaY, double deltaZ, double speed) {
		return method_65096(effect, x, y, z, count, deltaX, deltaY, deltaZ, speed);
	}

	@Override
	public String toString() {
		return "ServerLevel[" + method_27983().method_29177() + "]";
	}
}
