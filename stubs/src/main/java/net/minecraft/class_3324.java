// Stand-in for Minecraft's PlayerManager (class_3324): the online players, operators and server-wide messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
	private final MinecraftServer server;
	private final List<class_3222> players = new ArrayList<>();
	private final Set<UUID> operators = new LinkedHashSet<>();

	public class_3324(MinecraftServer server) {
		this.server = server;
	}

	/** getServer() */
	public MinecraftServer method_14561() {
		return server;
	}

	/** Adds a player who joined (the host's join). */
	public synchronized void add(class_3222 player) {
		if (!players.contains(player)) {
			players.add(player);
		}
	}

	/** Removes a player who left. */
	public synchronized void remove(class_3222 player) {
		players.remove(player);
	}

	/** getPlayerList(): the online players, a snapshot safe to iterate while players change */
	public synchronized List<class_3222> method_14571() {
		return Collections.unmodifiableList(new ArrayList<>(players));
	}

	/** getCurrentPlayerCount() */
	public synchronized int method_14574() {
		return players.size();
	}

	/** getPlayer(uuid), or null when not online */
	public synchronized class_3222 method_14602(UUID uuid) {
		for (class_3222 player : players) {
			if (player.method_5667().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	/** getPlayer(name), case-insensitive, or null */
	public synchronized class_3222 method_14566(String name) {
		for (class_3222 player : players) {
			if (player.method_5477().getString().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/** getPlayerNames() */
	public synchronized String[] method_14580() {
		String[] names = new String[players.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = players.get(i).method_5477().getString();
		}
		return names;
	}

	/** broadcast(message, overlay): chat (or action bar when overlay) to every online player */
	public void method_43514(class_2561 message, boolean overlay) {
		List<class_3222> online = method_14571();
		if (online.isEmpty()) {
			System.out.println("[broadcast] " + message.getString());
		}
		for (class_3222 player : online) {
			player.method_7353(message, overlay);
		}
	}

	/** isOperator(player) */
	public synchronized boolean method_14569(class_3222 player) {
		return operators.contains(player.method_5667());
	}

	/** addToOperators(player) */
	public synchronized void method_14582(class_3222 player) {
		operators.add(player.method_5667());
	}

	/** removeFromOperators(player) */
	public synchronized void method_14604(class_3222 player) {
		operators.remove(player.method_5667());
	}

	/** Marks a player (by UUID, online or not) as operator. */
	public synchronized void addOperator(UUID uuid) {
		operators.add(uuid);
	}
}
