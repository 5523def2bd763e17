/*
 * Keeps one process-wide ChaosServer that owns the saved chaos data, the active-event manager, the
 * scheduler and a shared Random. Each tick() call advances the manager before the scheduler.
 */
package net.telrelin;

import java.util.Random;

import net.telrelin.active.ActiveEventManager;
import net.telrelin.data.ChaosSavedData;
import net.telrelin.scheduler.EventScheduler;
import net.minecraft.server.MinecraftServer;

/** Holds the chaos state of the running server. */
public final class ChaosServer {

	/**
	 * Null until start and again after stop, so callers of get() have to handle null.
	 */
	private static ChaosServer instance;

	private final MinecraftServer server;
	private final ChaosSavedData data;
	private final ActiveEventManager events;
	private final EventScheduler scheduler;
	private final Random random = new Random();

	/**
	 * ChaosSavedData.get runs before the manager and scheduler are built, and both receive this
	 * instance.
	 */
	private ChaosServer(MinecraftServer server) {
		this.server = server;
		this.data = ChaosSavedData.get(server);
		this.events = new ActiveEventManager(this);
		this.scheduler = new EventScheduler(this);
	}

	public static void start(MinecraftServer server) { instance = new ChaosServer(server); }
	public static void stop() { instance = null; }

	public static ChaosServer get() { return instance; }

	public void tick() {
		events.tick();
		scheduler.tick();
	}

	public MinecraftServer server() { return server; }
	public ChaosSavedData data() { return data; }
	public ActiveEventManager events() { return events; }
	public EventScheduler scheduler() { return scheduler; }
	public Random random() { return random; }
}
