// Stand-in for Fabric API's ServerPlayNetworking: play-phase receivers keyed by payload type, and sending to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.impl.networking.RemoteEndpoint;
import net.fabricmc.fabric.impl.networking.ServerLinks;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();

	private ServerPlayNetworking() {
	}

	/** Returns false if a receiver for this type already exists. The type must be registered for play C2S first. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.playC2S().has(type))
			throw new IllegalArgumentException("Cannot register a receiver for " + type + ": no play C2S payload type registered");
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static synchronized Set<class_8710.class_9154<?>> getGlobalReceivers() {
		return Collections.unmodifiableSet(new LinkedHashSet<>(RECEIVERS.keySet()));
	}

	/** True when the player's client listens on this payload type. */
	public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
		RemoteEndpoint client = ServerLinks.client(player.method_5667());
		return client != null && client.accepts(type);
	}

	/** Encodes the payload with its play S2C codec and delivers the decoded copy to the player's client (dropped if none). */
	public static void send(class_3222 player, class_8710 payload) {
		class_8710 copy = PayloadTypeRegistry.playS2C().transmit(payload);
		RemoteEndpoint client = ServerLinks.client(player.method_5667());
		if (client != null) client.deliver(copy);
	}

	public static PacketSender getSender(class_3222 player) {
		return payload -> send(player, payload);
	}

	/** A payload arriving from the player's client: decoded with its play C2S codec and handed to its receiver. */
	@SuppressWarnings("unchecked")
	public static void receive(class_3222 player, class_8710 payload) {
		class_8710 copy = PayloadTypeRegistry.playC2S().transmit(payload);
		PlayPayloadHandler<class_8710> handler;
		synchronized (ServerPlayNetworking.class) {
			handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(copy.method_56479());
		}
		if (handler != null) handler.receive(copy, new PlayContext(player));
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		MinecraftServer server();

		class_3222 player();

		PacketSender responseSender();
	}

	private record PlayContext(class_3222 player) implements Context {
		@Override
		public MinecraftServer server() {
			return player.method_51469().method_8503();
		}

		@Override
		public PacketSender responseSender() {
			return getSender(player);
		}
	}
}
