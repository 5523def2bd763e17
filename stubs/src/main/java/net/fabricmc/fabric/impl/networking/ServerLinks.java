// Stand-in helper for Fabric networking: the client connection of each joined player, keyed by player UUID (set by the host).
package net.fabricmc.fabric.impl.networking;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerLinks {
	private static final Map<UUID, RemoteEndpoint> CLIENTS = new ConcurrentHashMap<>();

	private ServerLinks() {
	}

	public static void attach(UUID player, RemoteEndpoint client) {
		CLIENTS.put(player, client);
	}

	public static void detach(UUID player) {
		CLIENTS.remove(player);
	}

	/** The player's client, or null when nothing is connected for it. */
	public static RemoteEndpoint client(UUID player) {
		return CLIENTS.get(player);
	}
}
