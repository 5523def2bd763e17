// Stand-in for Minecraft's MinecraftServer: the worlds by key, the player list, ticks, commands, saved data and the world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;
import net.minecraft.class_9218;
import net.minecraft.class_9383;

public class MinecraftServer {
	private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
	private final Path worldDir;
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final Map<class_5321<class_1937>, class_26> stateManagers = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324(this);
	private final class_2170 commandManager;
	private final class_9218 tickManager = new class_9218();
	private final class_5455 registryManager = new class_5455();
	private final class_2989 advancementLoader = new class_2989();
	private final class_9383.class_9385 reloadableRegistries = new class_9383.class_9385();
	private final boolean dedicated;
	private int ticks;
	private boolean running = true;
	private volatile boolean stopRequested;

	/** A server (integrated, like single player) saving into worldDir (null: nothing is saved). */
	public MinecraftServer(Path worldDir) {
		this(worldDir, false);
	}

	public MinecraftServer(Path worldDir, boolean dedicated) {
		this.worldDir = worldDir;
		this.dedicated = dedicated;
		this.commandManager = new class_2170(dedicated ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421);
		method_3835(class_1937.field_25179);
		method_3835(class_1937.field_25180);
		method_3835(class_1937.field_25181);
		for (class_2960 id : dataDimensions()) {
			method_3835(class_5321.method_29179(class_7924.field_41223, id));
		}
	}

	/** The ids of the dimensions defined in data/<ns>/dimension/<path>.json on the class path. */
	private static List<class_2960> dataDimensions() {
		List<class_2960> ids = new ArrayList<>();
		for (String name : ClasspathResources.list("data", "/dimension/", ".json")) {
			String[] parts = name.split("/", 4);
			if (parts.length == 4 && parts[2].equals("dimension")) {
				class_2960 id = class_2960.method_12829(parts[1] + ":" + parts[3].substring(0, parts[3].length() - 5));
				if (id != null) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	/** Adds a world for the key (if not there yet) and returns it. */
	public synchronized class_3218 method_3835(class_5321<class_1937> key) {
		class_3218 world = worlds.get(key);
		if (world == null) {
			world = new class_3218(this, key);
			worlds.put(key, world);
		}
		return world;
	}

	/** The world folder, or null when nothing is saved. */
	public Path worldDir() {
		return worldDir;
	}

	/** The saved-data folder of a dimension: data/ for the overworld, dimensions/<ns>/<path>/data/ for others. */
	public Path dataDir(class_5321<class_1937> key) {
		if (worldDir == null) {
			return null;
		}
		if (key == class_1937.field_25179) {
			return worldDir.resolve("data");
		}
		class_2960 id = key.method_29177();
		return worldDir.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832()).resolve("data");
	}

	/** The persistent state manager of a dimension (what its ServerWorld's method_17983 returns). */
	public synchronized class_26 persistentStateManager(class_5321<class_1937> key) {
		return stateManagers.computeIfAbsent(key, k -> new class_26(dataDir(k)));
	}

	/** getOverworld() */
	public class_3218 method_30002() {
		return worlds.get(class_1937.field_25179);
	}

	/** getWorld(key), or null */
	public synchronized class_3218 method_3847(class_5321<class_1937> key) {
		return worlds.get(key);
	}

	/** getWorlds() */
	public synchronized Iterable<class_3218> method_3738() {
		return Collections.unmodifiableList(new ArrayList<>(worlds.values()));
	}

	/** getWorldRegistryKeys() */
	public synchronized java.util.Set<class_5321<class_1937>> method_29435() {
		return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(worlds.keySet()));
	}

	/** getPlayerManager() */
	public class_3324 method_3760() {
		return playerManager;
	}

	/** getCommandManager() */
	public class_2170 method_3734() {
		return commandManager;
	}

	/** getCommandSource(): the console, with every permission */
	public class_2168 method_3739() {
		return new class_2168(this, method_30002(), class_243.field_1353, null, class_2170.field_31841, "Server",
				class_2561.method_43470("Server"));
	}

	/** getTicks() */
	public int method_3780() {
		return ticks;
	}

	/** getTickManager() */
	public class_9218 method_54833() {
		return tickManager;
	}

	/** getRegistryManager() */
	public class_5455 method_30611() {
		return registryManager;
	}

	/** getAdvancementLoader() */
	public class_2989 method_3851() {
		return advancementLoader;
	}

	/** getReloadableRegistries(): loot tables */
	public class_9383.class_9385 method_58576() {
		return reloadableRegistries;
	}

	/** isDedicated() */
	public boolean method_3816() {
		return dedicated;
	}

	/** isRunning() */
	public boolean method_3806() {
		return running;
	}

	/** execute(task): runs the task on the server thread at the start of the next tick */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** One server tick: queued tasks run, the tick count goes up and every world ticks. */
	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
		ticks++;
		for (class_3218 world : method_3738()) {
			world.method_18765(() -> true);
		}
	}

	/** Saves every dimension's dirty saved data. */
	public synchronized void save() {
		for (class_26 manager : stateManagers.values()) {
			manager.method_125();
		}
	}

	/** Asks the server to stop (the /stop command); the host's loop sees it through isStopRequested() and stops. */
	public void requestStop() {
		stopRequested = true;
	}

	/** Whether /stop asked the server to stop. */
	public boolean isStopRequested() {
		return stopRequested;
	}

	/** Saves and stops. */
	public void stop() {
		if (running) {
			running = false;
			save();
		}
	}
}
