// Stand-in for Minecraft's World (class_1937): blocks in a map over a flat generator, a plain entity list, time, weather and border.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.ClasspathResources;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
	/** OVERWORLD */
	public static final class_5321<class_1937> field_25179 = worldKey("overworld");
	/** NETHER */
	public static final class_5321<class_1937> field_25180 = worldKey("the_nether");
	/** END */
	public static final class_5321<class_1937> field_25181 = worldKey("the_end");

	/** How many recent sounds and particle bursts each world remembers (for tests and the console). */
	private static final int RECENT = 64;

	private final class_5321<class_1937> registryKey;
	private final class_2874 dimensionType;
	private final Generator generator;
	private final boolean isClient;
	private final Map<Long, class_2680> blocks = new HashMap<>();
	private final Map<Long, class_2586> blockEntities = new HashMap<>();
	private final List<class_1297> entities = new ArrayList<>();
	private final class_2784 border = new class_2784();
	private final class_5819 random = class_5819.method_43047();
	private final class_8109 damageSources = new class_8109();
	private final Deque<String> recentSounds = new ArrayDeque<>();
	private final Deque<String> recentParticles = new ArrayDeque<>();
	private int maxChangedY = Integer.MIN_VALUE;
	protected long time;
	protected long timeOfDay;
	protected boolean raining;
	protected boolean thundering;
	protected int clearWeatherTime;
	protected int rainTime;
	protected int thunderTime;
	private long soundCount;
	private long particleCount;
	private int explosionCount;

	protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
		this.registryKey = registryKey;
		this.isClient = isClient;
		if (registryKey == field_25180) {
			this.dimensionType = class_2874.NETHER;
			this.generator = Generator.NETHER;
		} else if (registryKey == field_25181) {
			this.dimensionType = class_2874.END;
			this.generator = Generator.END;
		} else if (registryKey == field_25179) {
			this.dimensionType = class_2874.OVERWORLD;
			this.generator = Generator.OVERWORLD;
		} else {
			Object[] fromData = Generator.fromData(registryKey.method_29177());
			this.dimensionType = (class_2874) fromData[0];
			this.generator = (Generator) fromData[1];
		}
	}

	private static class_5321<class_1937> worldKey(String path) {
		return class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("dimension")), class_2960.method_60656(path));
	}

	// --- identity ---------------------------------------------------------

	/** getRegistryKey() */
	public class_5321<class_1937> method_27983() {
		return registryKey;
	}

	/** getDimension() */
	public class_2874 method_8597() {
		return dimensionType;
	}

	/** isClient() */
	public boolean method_8608() {
		return isClient;
	}

	/** getServer(): null for a world with no server */
	public MinecraftServer method_8503() {
		return null;
	}

	/** getRegistryManager(): the server's registries */
	public class_5455 method_30349() {
		MinecraftServer server = method_8503();
		return server == null ? null : server.method_30611();
	}

	/** getRandom() */
	public class_5819 method_8409() {
		return random;
	}

	/** getWorldBorder() */
	public class_2784 method_8621() {
		return border;
	}

	/** getDamageSources() */
	public class_8109 method_48963() {
		return damageSources;
	}

	/** getLocalDifficulty(pos): normal difficulty, a plain fixed number */
	public class_1266 method_8404(class_2338 pos) {
		return new class_1266(1.5F);
	}

	/** getBiome(pos): the one biome of this dimension */
	public class_6880<class_1959> method_23753(class_2338 pos) {
		if (registryKey == field_25179) {
			return class_1972.entry(class_1972.field_9451);
		}
		if (registryKey == field_25180) {
			return class_1972.entry(class_1972.field_9461);
		}
		if (registryKey == field_25181) {
			return class_1972.entry(class_1972.field_9411);
		}
		return class_1972.entry(class_1972.field_9473);
	}

	// --- height -----------------------------------------------------------

	/** getBottomY() */
	public int method_31607() {
		return dimensionType.comp_651();
	}

	/** getHeight() */
	public int method_31605() {
		return dimensionType.comp_652();
	}

	/** getTopYInclusive(): the highest y a block can be at */
	public int method_31600() {
		return method_31607() + method_31605() - 1;
	}

	/** isOutOfHeightLimit(y) */
	public boolean method_31601(int y) {
		return y < method_31607() || y > method_31600();
	}

	/** isInBuildLimit(pos) */
	public boolean method_24794(class_2338 pos) {
		return !method_31601(pos.method_10264()) && isValidHorizontally(pos);
	}

	private static boolean isValidHorizontally(class_2338 pos) {
		return pos.method_10263() >= -30000000 && pos.method_10260() >= -30000000
				&& pos.method_10263() < 30000000 && pos.method_10260() < 30000000;
	}

	/** isPosLoaded(pos): every column is loaded in this stand-in */
	public boolean method_8477(class_2338 pos) {
		return isValidHorizontally(pos);
	}

	/** isChunkLoaded(pos) */
	public boolean method_22340(class_2338 pos) {
		return isValidHorizontally(pos);
	}

	/** isChunkLoaded(chunkX, chunkZ) */
	public boolean method_8393(int chunkX, int chunkZ) {
		return true;
	}

	/** getChunk(chunkX, chunkZ) */
	public class_2818 method_8497(int chunkX, int chunkZ) {
		return new class_2818(this, chunkX, chunkZ);
	}

	/** getWorldChunk(pos) */
	public class_2818 method_8500(class_2338 pos) {
		return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
	}

	/** getTopY(heightmap, x, z): one above the highest block the heightmap counts (the bottom if none) */
	public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
		class_2338.class_2339 pos = new class_2338.class_2339();
		int start = Math.min(method_31600(), Math.max(generator.top(), maxChangedY));
		for (int y = start; y >= method_31607(); y--) {
			if (heightmap.method_16402().test(method_8320(pos.method_10103(x, y, z)))) {
				return y + 1;
			}
		}
		return method_31607();
	}

	/** getTopPosition(heightmap, pos) */
	public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
		return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
	}

	/** isSkyVisible(pos): nothing solid above */
	public boolean method_8311(class_2338 pos) {
		return pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
	}

	/** getBaseLightLevel(pos, ambientDarkness): sky light where the sky is visible, else the block's own light */
	public int method_22335(class_2338 pos, int ambientDarkness) {
		int block = method_8320(pos).method_26213();
		int sky = dimensionType.comp_642() && method_8311(pos) ? 15 - ambientDarkness : 0;
		return Math.max(0, Math.max(block, sky));
	}

	/** getLightLevel(pos) */
	public int method_22339(class_2338 pos) {
		return method_22335(pos, 0);
	}

	// --- blocks -----------------------------------------------------------

	@Override
	public class_2680 method_8320(class_2338 pos) {
		if (method_31601(pos.method_10264())) {
			return class_2246.field_10124.method_9564();
		}
		class_2680 changed = blocks.get(pos.method_10063());
		return changed != null ? changed : generator.at(pos.method_10263(), pos.method_10264(), pos.method_10260());
	}

	@Override
	public class_3610 method_8316(class_2338 pos) {
		return method_8320(pos).method_26227();
	}

	@Override
	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos.method_10063());
	}

	/** setBlockState(pos, state): with the usual flags */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		return method_8652(pos, state, 3);
	}

	/** setBlockState(pos, state, flags): false when out of the world or nothing changed */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		if (!method_24794(pos)) {
			return false;
		}
		class_2680 old = method_8320(pos);
		if (old == state) {
			return false;
		}
		long key = pos.method_10063();
		if (state == generator.at(pos.method_10263(), pos.method_10264(), pos.method_10260())) {
			blocks.remove(key);
		} else {
			blocks.put(key, state);
			maxChangedY = Math.max(maxChangedY, pos.method_10264());
		}
		class_2586 oldEntity = blockEntities.get(key);
		if (oldEntity != null && old.method_26204() != state.method_26204()) {
			oldEntity.method_11012();
			blockEntities.remove(key);
			oldEntity = null;
		}
		if (state.method_26204() instanceof class_2343 provider) {
			if (oldEntity == null) {
				class_2586 created = provider.method_10123(pos.method_10062(), state);
				if (created != null) {
					created.method_31662(this);
					blockEntities.put(key, created);
				}
			} else {
				oldEntity.method_31664(state);
			}
		}
		return true;
	}

	/** removeBlock(pos, move): leaves the block's fluid (or air) */
	public boolean method_8650(class_2338 pos, boolean move) {
		return method_8652(pos, method_8316(pos).method_15759(), 3);
	}

	/** breakBlock(pos, drop) */
	public boolean method_22352(class_2338 pos, boolean drop) {
		return method_8651(pos, drop, null);
	}

	/** breakBlock(pos, drop, breakingEntity) */
	public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
		class_2680 state = method_8320(pos);
		if (state.method_26215()) {
			return false;
		}
		if (drop && this instanceof class_3218 server) {
			for (class_1799 stack : class_2248.method_9609(state, server, pos, null, breakingEntity, class_1799.field_8037)) {
				class_2248.method_9577(this, pos, stack);
			}
		}
		return method_8652(pos, method_8316(pos).method_15759(), 3);
	}

	/** getBlockEntities in this world (a copy). */
	public List<class_2586> blockEntities() {
		return new ArrayList<>(blockEntities.values());
	}

	// --- entities ---------------------------------------------------------

	/** spawnEntity(entity): adds it to this world (and makes this its world), then Fabric's ENTITY_LOAD */
	public boolean method_8649(class_1297 entity) {
		if (entity == null || entity.method_31481()) {
			return false;
		}
		entity.method_51502(this);
		synchronized (entities) {
			if (entities.contains(entity)) {
				return false;
			}
			entities.add(entity);
		}
		if (this instanceof class_3218 serverWorld) {
			ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, serverWorld);
		}
		return true;
	}

	/** The entities currently in this world (a copy; removed ones and ones that left are skipped). */
	public List<class_1297> entities() {
		List<class_1297> out = new ArrayList<>();
		synchronized (entities) {
			for (class_1297 e : entities) {
				if (!e.method_31481() && e.method_73183() == this) {
					out.add(e);
				}
			}
		}
		return out;
	}

	/** iterateEntities() */
	public Iterable<class_1297> method_27909() {
		return entities();
	}

	/** getEntityById(id) */
	public class_1297 method_8469(int id) {
		for (class_1297 e : entities()) {
			if (e.method_5628() == id) {
				return e;
			}
		}
		return null;
	}

	/** getEntity(uuid) */
	public class_1297 method_66347(UUID uuid) {
		if (uuid == null) {
			return null;
		}
		for (class_1297 e : entities()) {
			if (uuid.equals(e.method_5667())) {
				return e;
			}
		}
		return null;
	}

	/** getPlayers() */
	public List<? extends class_1657> method_18456() {
		List<class_1657> out = new ArrayList<>();
		for (class_1297 e : entities()) {
			if (e instanceof class_1657 p) {
				out.add(p);
			}
		}
		return out;
	}

	/** getPlayerByUuid(uuid) */
	public class_1657 method_18470(UUID uuid) {
		for (class_1657 p : method_18456()) {
			if (p.method_5667().equals(uuid)) {
				return p;
			}
		}
		return null;
	}

	/** getClosestPlayer(x, y, z, maxDistance, predicate): maxDistance below 0 means unlimited */
	public class_1657 method_8604(double x, double y, double z, double maxDistance, Predicate<class_1297> predicate) {
		class_1657 best = null;
		double bestSq = -1;
		for (class_1657 p : method_18456()) {
			if (predicate != null && !predicate.test(p)) {
				continue;
			}
			double dx = p.method_23317() - x;
			double dy = p.method_23318() - y;
			double dz = p.method_23321() - z;
			double sq = dx * dx + dy * dy + dz * dz;
			if ((maxDistance < 0 || sq < maxDistance * maxDistance) && (best == null || sq < bestSq)) {
				best = p;
				bestSq = sq;
			}
		}
		return best;
	}

	/** getClosestPlayer(x, y, z, maxDistance, ignoreCreative) */
	public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
		return method_8604(x, y, z, maxDistance, e -> !e.method_7325());
	}

	/** getClosestPlayer(entity, maxDistance) */
	public class_1657 method_18460(class_1297 entity, double maxDistance) {
		return method_8604(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance,
				e -> e != entity && !e.method_7325());
	}

	/** getOtherEntities(except, box) */
	public List<class_1297> method_8335(class_1297 except, class_238 box) {
		return method_8333(except, box, e -> !e.method_7325());
	}

	/** getOtherEntities(except, box, predicate) */
	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
		List<class_1297> out = new ArrayList<>();
		for (class_1297 e : entities()) {
			if (e != except && e.method_5829().method_994(box) && (predicate == null || predicate.test(e))) {
				out.add(e);
			}
		}
		return out;
	}

	/** getEntitiesByClass(type, box, predicate) */
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : entities()) {
			if (type.isInstance(e) && e.method_5829().method_994(box)) {
				T t = type.cast(e);
				if (predicate == null || predicate.test(t)) {
					out.add(t);
				}
			}
		}
		return out;
	}

	/** getNonSpectatingEntities(type, box) */
	public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
		return method_8390(type, box, e -> !e.method_7325());
	}

	/** isSpaceEmpty(entity): no solid block overlaps the entity's box */
	public boolean method_17892(class_1297 entity) {
		return method_8587(entity, entity.method_5829());
	}

	/** isSpaceEmpty(entity, box) */
	public boolean method_8587(class_1297 entity, class_238 box) {
		int minX = (int) Math.floor(box.field_1323 + 1.0E-7);
		int minY = (int) Math.floor(box.field_1322 + 1.0E-7);
		int minZ = (int) Math.floor(box.field_1321 + 1.0E-7);
		int maxX = (int) Math.floor(box.field_1320 - 1.0E-7);
		int maxY = (int) Math.floor(box.field_1325 - 1.0E-7);
		int maxZ = (int) Math.floor(box.field_1324 - 1.0E-7);
		for (class_2338 pos : class_2338.method_10094(minX, minY, minZ, maxX, maxY, maxZ)) {
			if (!method_8320(pos).method_26220(this, pos).method_1110()) {
				return false;
			}
		}
		return true;
	}

	/** Ticks each entity once and forgets removed ones and ones that moved to another world. */
	protected void tickEntities() {
		for (class_1297 e : entities()) {
			if (!e.method_31481() && e.method_73183() == this) {
				e.method_5773();
			}
		}
		synchronized (entities) {
			entities.removeIf(e -> e.method_31481() || e.method_73183() != this);
		}
	}

	// --- time and weather -------------------------------------------------

	/** getTime(): ticks since the world began */
	public long method_8510() {
		return time;
	}

	/** getTime() under its newer name */
	public long method_75260() {
		return time;
	}

	/** getTimeOfDay() */
	public long method_8532() {
		return timeOfDay;
	}

	/** isDay() */
	public boolean method_8530() {
		long t = Math.floorMod(timeOfDay, 24000L);
		return t < 13000L || t >= 23000L;
	}

	/** isNight() */
	public boolean method_23886() {
		return !method_8530();
	}

	/** isRaining() */
	public boolean method_8419() {
		return raining;
	}

	/** isThundering() */
	public boolean method_8546() {
		return raining && thundering;
	}

	/** One world tick: time passes, weather counts down, entities tick. */
	public void tick() {
		time++;
		timeOfDay++;
		tickWeather();
		tickEntities();
	}

	private void tickWeather() {
		if (clearWeatherTime > 0) {
			clearWeatherTime--;
			if (clearWeatherTime == 0) {
				raining = false;
				thundering = false;
			}
		}
		if (rainTime > 0) {
			rainTime--;
			if (rainTime == 0) {
				raining = false;
			}
		}
		if (thunderTime > 0) {
			thunderTime--;
			if (thunderTime == 0) {
				thundering = false;
			}
		}
	}

	// --- sounds, particles, explosions ------------------------------------

	/** playSound(except, x, y, z, sound, category, volume, pitch) */
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
			float volume, float pitch) {
		recordSound(sound, category, x, y, z, volume, pitch);
	}

	/** playSound(except, x, y, z, sound entry, category, volume, pitch) */
	public void method_43128(class_1657 except, double x, double y, double z, class_6880<class_3414> sound,
			class_3419 category, float volume, float pitch) {
		recordSound(sound.comp_349(), category, x, y, z, volume, pitch);
	}

	/** playSound(except, pos, sound, category, volume, pitch): at the block's center */
	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		recordSound(sound, category, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, volume, pitch);
	}

	/** playSoundFromEntity(except, entity, sound, category, volume, pitch) */
	public void method_43129(class_1657 except, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) {
		recordSound(sound, category, entity.method_23317(), entity.method_23318(), entity.method_23321(), volume, pitch);
	}

	/** playSoundClient(x, y, z, sound, category, volume, pitch, useDistance) */
	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch,
			boolean useDistance) {
		recordSound(sound, category, x, y, z, volume, pitch);
	}

	private void recordSound(class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) {
		soundCount++;
		remember(recentSounds, String.format("%s (%s) at %.1f %.1f %.1f vol %.2f pitch %.2f", sound, category, x, y, z, volume, pitch));
	}

	/** addParticle(effect, x, y, z, vx, vy, vz): a client-side particle (only counted here) */
	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		recordParticles(effect, 1, x, y, z);
	}

	protected void recordParticles(class_2394 effect, int count, double x, double y, double z) {
		particleCount += Math.max(1, count);
		remember(recentParticles, String.format("%d x %s at %.1f %.1f %.1f", count, effect, x, y, z));
	}

	private static void remember(Deque<String> list, String line) {
		synchronized (list) {
			list.addLast(line);
			while (list.size() > RECENT) {
				list.removeFirst();
			}
		}
	}

	/** How many sounds were played in this world. */
	public long soundCount() {
		return soundCount;
	}

	/** How many particles were spawned in this world. */
	public long particleCount() {
		return particleCount;
	}

	/** How many explosions happened in this world. */
	public int explosionCount() {
		return explosionCount;
	}

	/** The latest sounds, oldest first. */
	public List<String> recentSounds() {
		synchronized (recentSounds) {
			return new ArrayList<>(recentSounds);
		}
	}

	/** The latest particle bursts, oldest first. */
	public List<String> recentParticles() {
		synchronized (recentParticles) {
			return new ArrayList<>(recentParticles);
		}
	}

	/** sendEntityStatus(entity, status): what clients would show for the entity (hearts, smoke...), remembered here */
	public void method_8421(class_1297 entity, byte status) {
		remember(recentParticles, "entity status " + status + " for entity " + entity.method_5628());
	}

	/** hasRain(pos): it is raining and the rain reaches this spot */
	public boolean method_8520(class_2338 pos) {
		if (!method_8419() || !method_8311(pos)) {
			return false;
		}
		class_1959 biome = method_23753(pos).comp_349();
		return biome.method_48164() && !biome.isCold();
	}

	/** createExplosion(entity, x, y, z, power, sourceType) */
	public void method_8437(class_1297 entity, double x, double y, double z, float power, class_7867 sourceType) {
		method_8537(entity, x, y, z, power, false, sourceType);
	}

	/** createExplosion(entity, x, y, z, power, createFire, sourceType) */
	public void method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 sourceType) {
		if (isClient) {
			return;
		}
		explosionCount++;
		System.out.println(String.format("[explosion] %s at %.1f %.1f %.1f, power %.1f%s (%s)", registryKey.method_29177(), x, y, z,
				power, createFire ? ", fire" : "", sourceType.method_15434()));
		recordSound(class_3417.field_15152.comp_349(), class_3419.field_15245, x, y, z, 4.0F, 1.0F);
		recordParticles(power >= 2.0F ? class_2398.field_11221 : class_2398.field_11236, 1, x, y, z);
		List<class_2338> destroyed = new ArrayList<>();
		if (sourceType.destroysBlocks() && power > 0) {
			int r = (int) Math.ceil(power);
			class_2338 center = class_2338.method_49637(x, y, z);
			for (class_2338 pos : class_2338.method_10094(center.method_10263() - r, center.method_10264() - r, center.method_10260() - r,
					center.method_10263() + r, center.method_10264() + r, center.method_10260() + r)) {
				double dx = pos.method_10263() + 0.5 - x;
				double dy = pos.method_10264() + 0.5 - y;
				double dz = pos.method_10260() + 0.5 - z;
				if (dx * dx + dy * dy + dz * dz > power * power) {
					continue;
				}
				class_2680 state = method_8320(pos);
				if (state.method_26215() || !state.method_26227().method_15769()) {
					continue;
				}
				float hardness = state.method_26214(this, pos);
				if (hardness < 0 || state.method_26204().method_9520() > power * 4.0F) {
					continue;
				}
				destroyed.add(pos.method_10062());
			}
			for (class_2338 pos : destroyed) {
				method_8652(pos, class_2246.field_10124.method_9564(), 3);
			}
		}
		if (createFire) {
			for (class_2338 pos : destroyed) {
				if (random.method_43048(3) == 0 && method_8320(pos).method_26215()
						&& method_8320(pos.method_10074()).method_26234(this, pos.method_10074())) {
					method_8652(pos, class_4770.method_24416(this, pos), 3);
				}
			}
		}
		if (this instanceof class_3218 serverWorld) {
			double reach = power * 2.0;
			class_238 area = new class_238(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
			class_1297 attacker = entity;
			for (class_1297 target : method_8335(entity, area)) {
				double dx = target.method_23317() - x;
				double dy = target.method_23318() + target.method_5829().method_17940() / 2.0 - y;
				double dz = target.method_23321() - z;
				double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
				if (distance >= reach) {
					continue;
				}
				double impact = 1.0 - distance / reach;
				float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
				target.method_64397(serverWorld, damageSources.method_48819(entity, attacker), damage);
				if (distance > 1.0E-4) {
					target.method_5762(dx / distance * impact, dy / distance * impact, dz / distance * impact);
				}
			}
		}
	}

	/** ExplosionSourceType: what caused an explosion (decides whether blocks break) */
	public enum class_7867 {
		/** NONE */
		field_40888("none", false),
		/** BLOCK */
		field_40889("block", true),
		/** MOB */
		field_40890("mob", true),
		/** TNT */
		field_40891("tnt", true),
		/** TRIGGER */
		field_40892("trigger", false);

		private final String name;
		private final boolean destroysBlocks;

		class_7867(String name, boolean destroysBlocks) {
			this.name = name;
			this.destroysBlocks = destroysBlocks;
		}

		/** asString() */
		public String method_15434() {
			return name;
		}

		/** Whether explosions of this kind break blocks. */
		public boolean destroysBlocks() {
			return destroysBlocks;
		}
	}

	// --- generation -------------------------------------------------------

	/** The unchanged terrain of a dimension: a block for every position. */
	public interface Generator {
		/** Overworld: bedrock at -64, stone to 59, dirt 60-62, grass at 63, air above. */
		Generator OVERWORLD = layered(63, y -> y == -64 ? class_2246.field_9987 : y <= 59 ? class_2246.field_10340
				: y <= 62 ? class_2246.field_10566 : y == 63 ? class_2246.field_10219 : class_2246.field_10124);
		/** Nether: bedrock floor and roof, netherrack to 31 and from 123, open caverns between. */
		Generator NETHER = layered(127, y -> y == 0 || y == 127 ? class_2246.field_9987
				: y <= 31 || y >= 123 ? class_2246.field_10515 : class_2246.field_10124);
		/** End: a round end-stone island (radius 80, y 40-55) in the void. */
		Generator END = new Generator() {
			@Override
			public class_2680 at(int x, int y, int z) {
				if (y >= 40 && y <= 55 && (long) x * x + (long) z * z < 80L * 80L) {
					return class_2246.field_10471.method_9564();
				}
				return class_2246.field_10124.method_9564();
			}

			@Override
			public int top() {
				return 55;
			}
		};
		/** Nothing at all. */
		Generator VOID = layered(Integer.MIN_VALUE, y -> class_2246.field_10124);

		/** The state at a position. */
		class_2680 at(int x, int y, int z);

		/** The highest y that may hold a block. */
		int top();

		/** The same block at every (x, z) for each y. */
		static Generator layered(int top, java.util.function.IntFunction<class_2248> byY) {
			Map<Integer, class_2680> cache = new java.util.concurrent.ConcurrentHashMap<>();
			return new Generator() {
				@Override
				public class_2680 at(int x, int y, int z) {
					return cache.computeIfAbsent(y, yy -> byY.apply(yy).method_9564());
				}

				@Override
				public int top() {
					return top;
				}
			};
		}

		/**
		 * The dimension type and terrain of a dimension defined in data/<ns>/dimension/<path>.json: a flat
		 * generator's layers (from the bottom up) or nothing; the height range comes from the dimension type.
		 */
		static Object[] fromData(class_2960 id) {
			int minY = 0;
			int height = 256;
			boolean skyLight = true;
			boolean ceiling = false;
			List<class_2248> layers = new ArrayList<>();
			String text = ClasspathResources.read("data/" + id.method_12836() + "/dimension/" + id.method_12832() + ".json");
			if (text != null) {
				try {
					JsonObject dim = JsonParser.parseString(text).getAsJsonObject();
					JsonElement type = dim.get("type");
					if (type != null && type.isJsonPrimitive()) {
						class_2960 typeId = class_2960.method_12829(type.getAsString());
						String typeText = typeId == null ? null : ClasspathResources.read("data/" + typeId.method_12836()
								+ "/dimension_type/" + typeId.method_12832() + ".json");
						if (typeText != null) {
							JsonObject t = JsonParser.parseString(typeText).getAsJsonObject();
							minY = t.has("min_y") ? t.get("min_y").getAsInt() : minY;
							height = t.has("height") ? t.get("height").getAsInt() : height;
							skyLight = !t.has("has_skylight") || t.get("has_skylight").getAsBoolean();
							ceiling = t.has("has_ceiling") && t.get("has_ceiling").getAsBoolean();
						}
					}
					JsonObject gen = dim.has("generator") ? dim.getAsJsonObject("generator") : null;
					if (gen != null && "minecraft:flat".equals(gen.has("type") ? gen.get("type").getAsString() : "")
							&& gen.has("settings") && gen.getAsJsonObject("settings").has("layers")) {
						JsonArray arr = gen.getAsJsonObject("settings").getAsJsonArray("layers");
						for (JsonElement el : arr) {
							JsonObject layer = el.getAsJsonObject();
							class_2960 blockId = class_2960.method_12829(layer.get("block").getAsString());
							class_2248 block = blockId == null ? class_2246.field_10124 : class_7923.field_41175.method_63535(blockId);
							int count = layer.has("height") ? layer.get("height").getAsInt() : 1;
							for (int i = 0; i < count; i++) {
								layers.add(block == null ? class_2246.field_10124 : block);
							}
						}
					}
				} catch (RuntimeException e) {
					System.err.println("[world] could not read dimension " + id + ": " + e);
				}
			}
			class_2874 dimType = new class_2874(skyLight, ceiling, false, 1.0, minY, height);
			final int bottom = minY;
			Generator generator = layers.isEmpty() ? VOID : layered(bottom + layers.size() - 1,
					y -> y >= bottom && y - bottom < layers.size() ? layers.get(y - bottom) : class_2246.field_10124);
			return new Object[] {dimType, generator};
		}
	}
}
