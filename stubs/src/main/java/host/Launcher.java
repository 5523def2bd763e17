// Host launcher: boots the stand-in game as Fabric Loader and the server do, joins players through the configuration handshake, ticks 20 times a second and runs console lines.
package host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.chaoscore.compat.ViewerData;
import net.chaoscore.economy.Chips;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.RemoteEndpoint;
import net.fabricmc.fabric.impl.networking.ServerLinks;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.FabricMixinBootstrap;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_7157;
import net.minecraft.class_7471;
import net.minecraft.class_7923;
import net.minecraft.class_8610;
import net.minecraft.class_8710;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
	private static final String HOST = "Player";
	private static final String USAGE = "[host] actions: /command, chat text, :wait N, :me, :entities [radius], :block X Y Z, "
			+ ":break X Y Z, :use [X Y Z], :interact ID, :attack ID, :slot N, :join NAME, :as NAME LINE, :leave [NAME], "
			+ ":complete TEXT, :viewer, :key NAME, :screen, :click N, :type TEXT, :esc, :hud, :mods, stop";
	private static final String END_OF_INPUT = new String("<end of input>");
	private static Launcher instance;

	private final Path gameDir;
	private final MinecraftServer server;
	/** The game's client: it plays as HOST. */
	private final class_310 client;
	/** The client's entity renderers, built once its mods have registered them (as the game's resource reload does). */
	private final RenderPass renderPass;
	private final Map<String, Joined> joined = new LinkedHashMap<>();
	private final List<String> bootLog = new ArrayList<>();
	private String current = HOST;
	private boolean stopped;

	/** One joined player: its server-side player and the client end of its connection. */
	private record Joined(class_3222 player, ClientEnd client) {
	}

	private Launcher(Path gameDir) {
		this.gameDir = gameDir;
		System.setProperty("fabric.gameDir", gameDir.toString());
		// Fabric Loader: every mod's main entrypoint, built-in ChaosCore before the mods on the class path.
		for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
			mod.onInitialize();
		}
		// The server: its worlds, and persistent states read back from the world folder when asked for.
		server = new MinecraftServer(gameDir.resolve("world"));
		// The command manager: vanilla commands, then Fabric's registration callback on the same dispatcher.
		CommandDispatcher<class_2168> dispatcher = server.method_3734().method_9235();
		VanillaCommands.register(dispatcher);
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, class_7157.STATIC, server.method_3734().environment());
		// Fabric's SERVER_STARTING is not in the stand-in API (nothing registers it); SERVER_STARTED is.
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
		// The client, then every mod's client entrypoint (the client mod's receivers, key bindings, HUD).
		client = new class_310(server);
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
		renderPass = new RenderPass();
		join(HOST, true);
		System.out.println("[host] ready: " + HOST + " joined (game dir " + gameDir + "). Type /commands or chat; "
				+ ":me :entities :block :break :use :interact :attack :slot :wait :join :as :leave :complete :viewer :key :screen :click "
				+ ":type :esc :hud :mods; stop to quit");
	}

	// --- the in-process API (tests) --------------------------------------

	/** Boots the game in gameDir (config in gameDir/config, world in gameDir/world), without the real-time loop; once per JVM. */
	public static synchronized Launcher boot(Path gameDir) {
		FabricMixinBootstrap.init();
		if (instance == null) {
			Path dir = gameDir.toAbsolutePath().normalize();
			Launcher[] made = new Launcher[1];
			List<String> log = capture(() -> made[0] = new Launcher(dir));
			made[0].bootLog.addAll(log);
			instance = made[0];
		}
		return instance;
	}

	/** What was printed (standard output and the log) while booting. */
	public List<String> bootLog() {
		return List.copyOf(bootLog);
	}

	/** Runs one console line now and returns the lines it printed (still echoed). */
	public synchronized List<String> run(String line) {
		return capture(() -> {
			execute(line);
			pumpClients();
		});
	}

	public MinecraftServer server() {
		return server;
	}

	/** The game's client (HOST's). */
	public class_310 client() {
		return client;
	}

	public RenderPass renderPass() {
		return renderPass;
	}

	/** The current player (the one console lines act as), or null when it is not online. */
	public class_3222 player() {
		return player(current);
	}

	/** A joined player by name (any case), or null. */
	public class_3222 player(String name) {
		Joined j = joined.get(name.toLowerCase(Locale.ROOT));
		return j == null ? null : j.player();
	}

	/** Fires SERVER_STOPPING, disconnects the players, saves the persistent states and stops the server. */
	public synchronized void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
		for (String name : new ArrayList<>(joined.keySet())) {
			leave(joined.get(name).player().method_5477().getString(), false);
		}
		if (server.method_3806()) {
			server.stop();
		} else {
			server.save();
		}
		System.out.println("[host] stopped; world saved in " + gameDir.resolve("world"));
	}

	public boolean stopped() {
		return stopped;
	}

	/**
	 * One tick as the game runs it: the server (worlds and their entities, then Fabric's end-of-tick event), the clients
	 * handle what reached them, then the client ticks (and what its tick brought back is handled).
	 */
	public synchronized void tick() {
		if (stopped) {
			return;
		}
		// Fabric's START_SERVER_TICK and the world tick events are not in the stand-in API (nothing registers them).
		server.tick();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
		pumpClients();
		client.tick();
		pumpClients();
	}

	/** Each client handles what reached it. */
	private void pumpClients() {
		for (Joined j : new ArrayList<>(joined.values())) {
			j.client().pump();
		}
	}

	// --- the real-time console ------------------------------------------

	/** Boots in the working directory, then ticks 20 times a second; console lines run between ticks. */
	public static void main(String[] args) throws InterruptedException {
		Launcher launcher = boot(Path.of(""));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (IOException e) {
				System.err.println("[host] console read failed: " + e);
			}
			lines.add(END_OF_INPUT);
		}, "console reader");
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while (!launcher.stopped) {
			launcher.tick();
			for (String line; !launcher.stopped && (line = lines.poll()) != null; ) {
				if (line == END_OF_INPUT) {
					launcher.stop();
				} else {
					launcher.run(line);
				}
			}
			if (!launcher.stopped && (launcher.server.isStopRequested() || !launcher.server.method_3806())) {
				launcher.stop();
			}
			next += 50_000_000L;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
			} else if (wait < -1_000_000_000L) {
				next = System.nanoTime();
			}
		}
		System.out.flush();
		System.exit(0);
	}

	// --- console lines --------------------------------------------------

	private synchronized void execute(String raw) {
		// Trailing spaces are kept: ":complete chaos " asks for what follows "chaos".
		String line = raw.stripLeading();
		if (line.isBlank()) {
			return;
		}
		try {
			if (stopped) {
				System.out.println("[host] the server has stopped");
			} else if (line.strip().equals("stop")) {
				stop();
			} else if (line.startsWith("/")) {
				command(line.substring(1));
			} else if (line.startsWith(":")) {
				action(line);
			} else {
				chat(line);
			}
		} catch (RuntimeException e) {
			System.out.println("[host] error in '" + line + "': " + e);
			e.printStackTrace();
		}
		// /stop asks the server to stop; the host then stops as the game's loop does.
		if (!stopped && server.isStopRequested()) {
			stop();
		}
	}

	private void action(String line) {
		String[] words = line.split("\\s+");
		String name = words[0];
		switch (name) {
			case ":wait" -> {
				int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
				for (int i = 0; i < n && !stopped; i++) {
					tick();
				}
				System.out.println("[host] waited " + n + " ticks (server tick " + server.method_3780() + ")");
			}
			case ":join" -> {
				if (words.length < 2) {
					System.out.println("[host] usage: :join NAME");
				} else {
					join(words[1], false);
				}
			}
			case ":leave" -> leave(words.length > 1 ? words[1] : current, true);
			case ":as" -> {
				String[] parts = line.split("\\s+", 3);
				if (parts.length < 3) {
					System.out.println("[host] usage: :as NAME LINE");
				} else if (player(parts[1]) == null) {
					System.out.println("[host] " + parts[1] + " is not online");
				} else {
					String before = current;
					current = player(parts[1]).method_5477().getString();
					try {
						execute(parts[2]);
					} finally {
						current = before;
					}
				}
			}
			case ":complete" -> {
				String text = line.length() > name.length() ? line.substring(name.length() + 1) : "";
				List<String> suggestions = server.method_3734().complete(source(), text);
				System.out.println("[complete] " + (suggestions.isEmpty() ? "no suggestions" : String.join(" ", suggestions)));
			}
			case ":viewer" -> viewer();
			case ":key" -> key(words.length > 1 ? words[1] : "");
			case ":me", ":entities", ":block", ":break", ":use", ":interact", ":attack", ":slot" -> {
				class_3222 player = player();
				if (player == null) {
					System.out.println("[host] " + current + " is not online (:join NAME)");
					return;
				}
				switch (name) {
					case ":me" -> me(player);
					case ":entities" -> entities(player, words.length > 1 ? Double.parseDouble(words[1]) : 32.0);
					case ":block" -> block(player, pos(player, words));
					case ":break" -> breakBlock(player, pos(player, words));
					case ":use" -> use(player, words.length > 1 ? pos(player, words) : null);
					case ":interact" -> interact(player, entity(player, words));
					case ":attack" -> attack(player, entity(player, words));
					case ":slot" -> slot(player, Integer.parseInt(words[1]));
					default -> throw new IllegalStateException(name);
				}
			}
			default -> {
				if (!ClientConsole.action(this, line)) {
					System.out.println(USAGE);
				}
			}
		}
	}

	/** A key press on the client: the binding whose translation key ends with the name is held through one tick. */
	private void key(String name) {
		class_304 binding = null;
		List<String> names = new ArrayList<>();
		for (class_304 candidate : class_304.all()) {
			String key = candidate.method_1431();
			names.add(key.substring(key.lastIndexOf('.') + 1));
			if (key.endsWith("." + name)) {
				binding = candidate;
			}
		}
		if (binding == null) {
			System.out.println("[host] usage: :key NAME (" + String.join(", ", names) + ")");
			return;
		}
		System.out.println("[key] " + binding.method_1431());
		binding.press();
		try {
			tick();
		} finally {
			binding.method_23481(false);
		}
	}

	/** A command line as the current player (or the console when no player is online), through the command manager. */
	private void command(String command) {
		server.method_3734().execute(source(), command);
	}

	private class_2168 source() {
		class_3222 player = player();
		return player != null ? player.method_64396() : server.method_3739();
	}

	/** The player's chat: shown to every player, then Fabric's CHAT_MESSAGE. */
	private void chat(String text) {
		class_3222 player = player();
		if (player == null) {
			System.out.println("[host] " + current + " is not online (:join NAME)");
			return;
		}
		server.method_3760().method_43514(class_2561.method_48322("chat.type.text", "<%s> %s", player.method_5476(),
				class_2561.method_43470(text)), false);
		ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(new class_7471(player.method_5667(), text), player,
				class_2556.class_7602.chat(player.method_5476()));
	}

	// --- joining and leaving --------------------------------------------

	/** A player joins as the game does: configuration (tasks, handshake), then play (list, world, JOIN). */
	private class_3222 join(String name, boolean operator) {
		if (player(name) != null) {
			System.out.println("[host] " + name + " is already online");
			return player(name);
		}
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		// HOST plays through the game's client; any other player is a connection with the client mod and no client of its own.
		boolean host = name.equalsIgnoreCase(HOST);
		ClientEnd end = new ClientEnd(name, host ? client : null);
		class_8610 configuration = new class_8610(server, name, uuid, end.configurationEnd());
		end.configuration = configuration;
		configuration.startConfiguration();
		end.pump();
		if (configuration.isDisconnected()) {
			System.out.println("[host] " + name + " could not join: " + configuration.disconnectReason().getString());
			return null;
		}
		if (!configuration.isConfigured()) {
			System.out.println("[host] " + name + " is stuck in configuration: task " + configuration.currentTask().method_52375()
					+ " got no answer");
			configuration.method_52396(class_2561.method_43470("Configuration timed out"));
			return null;
		}
		class_3324 players = server.method_3760();
		class_3218 overworld = server.method_30002();
		class_3222 player = new class_3222(server, overworld, new GameProfile(uuid, name));
		if (operator) {
			players.addOperator(uuid);
		}
		ServerLinks.attach(uuid, end.playEnd());
		player.method_5808(0.5, surfaceY(overworld, 0, 0), 0.5, 0.0F, 0.0F);
		joined.put(name.toLowerCase(Locale.ROOT), new Joined(player, end));
		players.add(player);
		players.method_43514(class_2561.method_48322("multiplayer.player.joined", "%s joined the game", player.method_5476())
				.method_27692(class_124.field_1054), false);
		overworld.method_8649(player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, ServerPlayNetworking.getSender(player), server);
		if (host) {
			client.join(player);
		}
		return player;
	}

	/** A player leaves: Fabric's DISCONNECT, then out of the list and the world. */
	private void leave(String name, boolean announce) {
		Joined j = joined.remove(name.toLowerCase(Locale.ROOT));
		if (j == null) {
			System.out.println("[host] " + name + " is not online");
			return;
		}
		class_3222 player = j.player();
		if (j.client().client != null) {
			client.disconnect();
		}
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
		ServerLinks.detach(player.method_5667());
		server.method_3760().remove(player);
		player.method_5650(class_1297.class_5529.field_27001);
		if (announce) {
			server.method_3760().method_43514(class_2561.method_48322("multiplayer.player.left", "%s left the game",
					player.method_5476()).method_27692(class_124.field_1054), false);
		}
		System.out.println("[host] " + player.method_5477().getString() + " left");
	}

	/** The y just above the highest block with a collision shape in the column. */
	private static double surfaceY(class_3218 world, int x, int z) {
		for (int y = world.method_31600(); y >= world.method_31607(); y--) {
			class_2338 pos = new class_2338(x, y, z);
			if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
				return y + 1;
			}
		}
		return 64;
	}

	/**
	 * The client end of one connection: the client mod's channels, and what reached it (handled in order). Configuration
	 * payloads go to the client mod's receivers, which answer the server; play payloads are printed, and the game's
	 * client (HOST's, null for other players) handles them with the client mod's receivers.
	 */
	private static final class ClientEnd {
		private final String name;
		private final class_310 client;
		private final Deque<Runnable> inbox = new ArrayDeque<>();
		private class_8610 configuration;

		ClientEnd(String name, class_310 client) {
			this.name = name;
			this.client = client;
		}

		RemoteEndpoint configurationEnd() {
			return new RemoteEndpoint() {
				@Override
				public boolean accepts(class_8710.class_9154<?> type) {
					return ClientConfigurationNetworking.hasReceiver(type);
				}

				@Override
				public void deliver(class_8710 payload) {
					queue(() -> ClientConfigurationNetworking.receive(payload, client,
							reply -> ServerConfigurationNetworking.receive(configuration, reply)));
				}
			};
		}

		RemoteEndpoint playEnd() {
			return new RemoteEndpoint() {
				@Override
				public boolean accepts(class_8710.class_9154<?> type) {
					return ClientPlayNetworking.hasReceiver(type);
				}

				@Override
				public void deliver(class_8710 payload) {
					// Every payload is printed as it arrives (what the console and tests read), then handled.
					queue(() -> {
						System.out.println("[client " + name + "] " + payload);
						if (client != null) {
							ClientPlayNetworking.receive(payload);
						}
					});
				}
			};
		}

		private void queue(Runnable task) {
			synchronized (inbox) {
				inbox.add(task);
			}
		}

		/** Handles every payload that arrived, including ones sent while handling. */
		void pump() {
			for (Runnable next; ; ) {
				synchronized (inbox) {
					next = inbox.poll();
				}
				if (next == null) {
					return;
				}
				next.run();
			}
		}
	}

	// --- what the player sees and does -----------------------------------

	private void me(class_3222 p) {
		String op = server.method_3760().method_14569(p) ? "operator, " : "";
		System.out.println(String.format(Locale.ROOT, "[me] %s (%s%s) in %s at %.2f %.2f %.2f", p.method_5477().getString(), op,
				p.gameMode().method_8381(), p.method_51469().method_27983().method_29177(), p.method_23317(), p.method_23318(),
				p.method_23321()));
		System.out.println(String.format(Locale.ROOT, "[me] yaw %.1f pitch %.1f, velocity %.2f %.2f %.2f, %s", p.method_36454(),
				p.method_36455(), p.method_18798().field_1352, p.method_18798().field_1351, p.method_18798().field_1350,
				p.method_24828() ? "on ground" : "in the air"));
		System.out.println(String.format(Locale.ROOT, "[me] health %.1f/%.1f, food %d (saturation %.1f), XP level %d (%d points)",
				p.method_6032(), p.method_6063(), p.method_7344().method_7586(), p.method_7344().method_7589(), p.field_7520,
				p.field_7495));
		List<String> effects = new ArrayList<>();
		for (class_1293 effect : p.method_6026()) {
			effects.add(effect.toString());
		}
		System.out.println("[me] effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
		List<String> changed = new ArrayList<>();
		for (class_1324 attribute : p.attributeInstances()) {
			if (attribute.method_6194() != attribute.method_6201()) {
				changed.add(String.format(Locale.ROOT, "%s %.2f (base %.2f)", attribute.method_6198().method_55840(), attribute.method_6194(),
						attribute.method_6201()));
			}
		}
		if (!changed.isEmpty()) {
			System.out.println("[me] attributes: " + String.join(", ", changed));
		}
		if (p.method_32315() > 0) {
			System.out.println("[me] frozen ticks: " + p.method_32315());
		}
		System.out.println("[me] flight: " + (p.method_31549().field_7478 ? "allowed" : "not allowed")
				+ (p.method_31549().field_7479 ? ", flying" : ", not flying"));
		System.out.println("[me] chips: " + Chips.value(p));
		class_1661 inventory = p.method_31548();
		int selected = inventory.method_67532();
		boolean any = false;
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			class_1799 stack = inventory.method_5438(slot);
			if (!stack.method_7960()) {
				any = true;
				System.out.println("[me] slot " + slot + (slot == selected ? " (selected)" : "") + ": " + stack(stack));
			}
		}
		System.out.println("[me] selected hotbar slot " + selected + (any ? "" : "; inventory empty"));
	}

	private void entities(class_3222 p, double radius) {
		List<class_1297> near = new ArrayList<>();
		for (class_1297 e : p.method_51469().entities()) {
			if (e != p && e.method_5858(p) <= radius * radius) {
				near.add(e);
			}
		}
		near.sort(Comparator.comparingDouble(e -> e.method_5858(p)));
		for (class_1297 e : near) {
			StringBuilder sb = new StringBuilder(String.format(Locale.ROOT, "[entities] %d %s \"%s\"", e.method_5628(),
					class_7923.field_41177.method_10221(e.method_5864()), e.method_5477().getString()));
			if (e instanceof class_1309 living) {
				sb.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.method_6032(), living.method_6063()));
				for (class_1293 effect : living.method_6026()) {
					sb.append(" [").append(effect).append(']');
				}
			}
			if (e instanceof class_1308 mob) {
				List<String> worn = new ArrayList<>();
				for (class_1304 slot : class_1304.values()) {
					if (!mob.method_6118(slot).method_7960()) {
						worn.add(slot.method_5923() + "=" + mob.method_6118(slot).method_7909().id());
					}
				}
				if (!worn.isEmpty()) {
					sb.append(" equipment ").append(String.join(",", worn));
				}
				if (mob.method_5968() != null) {
					sb.append(" target ").append(mob.method_5968().method_5628());
				}
			}
			sb.append(String.format(Locale.ROOT, " at %.1f %.1f %.1f (%.1f away)", e.method_23317(), e.method_23318(),
					e.method_23321(), Math.sqrt(e.method_5858(p))));
			if (!e.method_5752().isEmpty()) {
				sb.append(" tags ").append(String.join(",", e.method_5752()));
			}
			System.out.println(sb);
		}
		System.out.println("[entities] " + near.size() + " within " + radius + " blocks of " + p.method_5477().getString());
	}

	private void block(class_3222 p, class_2338 pos) {
		class_3218 world = p.method_51469();
		class_2586 blockEntity = world.method_8321(pos);
		System.out.println("[block] " + xyz(pos) + ": " + world.method_8320(pos)
				+ (blockEntity != null ? " with block entity " + blockEntity.getClass().getSimpleName() : ""));
	}

	/** Breaking a block as the game's interaction manager does: BEFORE may cancel, the world breaks it (drops unless creative), AFTER. */
	private void breakBlock(class_3222 p, class_2338 pos) {
		class_3218 world = p.method_51469();
		class_2680 state = world.method_8320(pos);
		if (state.method_26215()) {
			System.out.println("[break] " + xyz(pos) + ": nothing to break");
			return;
		}
		if (p.method_7325() || p.gameMode() == class_1934.field_9216) {
			System.out.println("[break] " + xyz(pos) + ": cannot break blocks in " + p.gameMode().method_8381());
			return;
		}
		if (!p.method_68878() && state.method_26204().method_36555() < 0.0F) {
			System.out.println("[break] " + xyz(pos) + ": " + state + " cannot be broken");
			return;
		}
		class_2586 blockEntity = world.method_8321(pos);
		if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, p, pos, state, blockEntity)) {
			System.out.println("[break] " + xyz(pos) + ": breaking " + state + " was cancelled");
			return;
		}
		boolean broken = world.method_8651(pos, !p.method_68878(), p);
		if (broken) {
			PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, p, pos, state, blockEntity);
		}
		System.out.println("[break] " + xyz(pos) + ": " + state + (broken ? " broken" : " not broken"));
	}

	/**
	 * A right click: on a block, the block's use action first, then (when it passes) the held item used on the
	 * block, then (when that passes too) the held item used in the air, as the client follows up; without a block, the held item in the air. A bow is drawn fully (20 ticks) and released.
	 */
	private void use(class_3222 p, class_2338 pos) {
		class_3218 world = p.method_51469();
		if (pos != null) {
			class_2680 state = world.method_8320(pos);
			class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5,
					pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
			class_1269 result = state.method_55780(world, p, hit);
			System.out.println("[use] " + state + " at " + xyz(pos) + ": " + result);
			if (result.method_23665()) {
				return;
			}
			if (!p.method_6047().method_7960()) {
				String held = stack(p.method_6047());
				result = p.method_6047().method_7909().useOnBlock(world, p, class_1268.field_5808, hit);
				System.out.println("[use] " + held + " on " + xyz(pos) + ": " + result);
				if (result.method_23665()) {
					return;
				}
			}
		}
		class_1799 stack = p.method_6047();
		if (stack.method_7960()) {
			if (pos == null) {
				System.out.println("[use] empty hand: nothing to use");
			}
			return;
		}
		String held = stack(stack);
		class_1269 result = stack.method_7913(world, p, class_1268.field_5808);
		System.out.println("[use] " + held + ": " + result);
		if (p.method_6115()) {
			for (int i = 0; i < 20 && p.method_6115() && !stopped; i++) {
				tick();
			}
			if (p.method_6115()) {
				p.method_6075();
				System.out.println("[use] released after 20 ticks");
			}
		}
	}

	/** Right click on an entity with the main hand: the entity's interact (a mob's interactMob). */
	private void interact(class_3222 p, class_1297 target) {
		if (target == null) {
			return;
		}
		// HOST's client first, as the game's interaction manager does: its copy of the entity (a menu may open there).
		if (p == player(HOST) && client.field_1687 != null && client.field_1687.method_8469(target.method_5628()) instanceof class_1297 seen) {
			seen.method_5688(client.field_1724, class_1268.field_5808);
		}
		class_1269 result = target.method_5688(p, class_1268.field_5808);
		System.out.println("[interact] " + target.method_5628() + " \"" + target.method_5477().getString() + "\": " + result);
	}

	/** Left click on an entity: a player attack with the attack damage attribute plus the held weapon's damage. */
	private void attack(class_3222 p, class_1297 target) {
		if (target == null) {
			return;
		}
		if (target == p || p.method_7325()) {
			System.out.println("[attack] cannot attack that");
			return;
		}
		float damage = (float) p.method_45325(class_5134.field_23721) + p.method_6047().method_7909().attackDamage();
		boolean hit = target.method_64397(p.method_51469(), p.method_48923().method_48802(p), damage);
		String health = target instanceof class_1309 living
				? String.format(Locale.ROOT, ", health %.1f/%.1f", living.method_6032(), living.method_6063()) : "";
		System.out.println(String.format(Locale.ROOT, "[attack] %d \"%s\": %s %.1f damage%s", target.method_5628(),
				target.method_5477().getString(), hit ? "dealt" : "no effect from", damage, health));
	}

	private void slot(class_3222 p, int slot) {
		if (slot < 0 || slot > 8) {
			System.out.println("[host] usage: :slot N (0-8)");
			return;
		}
		p.method_31548().method_61496(slot);
		System.out.println("[slot] " + slot + ": " + stack(p.method_6047()));
	}

	private void viewer() {
		for (ViewerData.Category category : ViewerData.categories()) {
			List<ViewerData.Trade> trades = category.trades().get();
			System.out.println("[viewer] " + category.id() + " \"" + category.title().getString() + "\" (icon "
					+ stack(category.icon().get()) + "): " + trades.size() + " trades");
			for (ViewerData.Trade trade : trades) {
				List<String> inputs = new ArrayList<>();
				for (class_1799 input : trade.inputs()) {
					inputs.add(stack(input));
				}
				System.out.println("[viewer]   " + String.join(" + ", inputs) + " -> " + stack(trade.output())
						+ (trade.note() != null && !trade.note().getString().isEmpty() ? " (" + trade.note().getString() + ")" : ""));
			}
		}
		List<ViewerData.Info> info = ViewerData.allInfo();
		for (ViewerData.Info entry : info) {
			System.out.println("[viewer] info " + stack(entry.stack()) + ": " + entry.text().getString());
		}
		System.out.println("[viewer] " + ViewerData.categories().size() + " categories, " + info.size() + " info entries");
	}

	// --- helpers ---------------------------------------------------------

	private static String stack(class_1799 stack) {
		if (stack.method_7960()) {
			return "empty";
		}
		return stack.method_7947() + " " + stack.method_7909().id() + " \"" + stack.method_7964().getString() + "\""
				+ (stack.method_7986() ? " damage " + stack.method_7919() + "/" + stack.method_7936() : "")
				+ (stack.method_7942() ? " enchantments " + stack.method_58694(class_9334.field_49633) : "");
	}

	private static String xyz(class_2338 pos) {
		return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
	}

	/** X Y Z from words 1..3; "~" and "~N" are relative to the player's block position. */
	private static class_2338 pos(class_3222 p, String[] words) {
		if (words.length < 4) {
			throw new IllegalArgumentException("expected X Y Z");
		}
		return new class_2338(coordinate(words[1], p.method_31477()), coordinate(words[2], p.method_31478()),
				coordinate(words[3], p.method_31479()));
	}

	private static int coordinate(String word, int base) {
		if (word.startsWith("~")) {
			return base + (word.length() > 1 ? Integer.parseInt(word.substring(1)) : 0);
		}
		return Integer.parseInt(word);
	}

	private static class_1297 entity(class_3222 p, String[] words) {
		if (words.length < 2) {
			System.out.println("[host] usage: " + words[0] + " ID (see :entities)");
			return null;
		}
		class_1297 target = p.method_51469().method_8469(Integer.parseInt(words[1]));
		if (target == null || target.method_31481()) {
			System.out.println("[host] no entity " + words[1] + " in " + p.method_51469().method_27983().method_29177());
			return null;
		}
		return target;
	}

	/** Runs the action with standard output and error also copied into a list of lines (tests use it too). */
	public static List<String> capture(Runnable action) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream teeOut = new PrintStream(tee(out, buffer), true, StandardCharsets.UTF_8);
		PrintStream teeErr = new PrintStream(tee(err, buffer), true, StandardCharsets.UTF_8);
		System.setOut(teeOut);
		System.setErr(teeErr);
		try {
			action.run();
		} finally {
			teeOut.flush();
			teeErr.flush();
			System.setOut(out);
			System.setErr(err);
		}
		List<String> lines = new ArrayList<>();
		for (String line : buffer.toString(StandardCharsets.UTF_8).split("\\R")) {
			if (!line.isEmpty()) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static OutputStream tee(PrintStream echo, ByteArrayOutputStream copy) {
		return new OutputStream() {
			@Override
			public void write(int b) {
				echo.write(b);
				synchronized (copy) {
					copy.write(b);
				}
			}

			@Override
			public void write(byte[] b, int off, int len) {
				echo.write(b, off, len);
				synchronized (copy) {
					copy.write(b, off, len);
				}
			}

			@Override
			public void flush() {
				echo.flush();
			}
		};
	}
}
