// Stand-in for Fabric API's ClientPlayNetworking: the client's play-phase receivers keyed by payload type, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();

	private ClientPlayNetworking() {
	}

	/** Returns false if a receiver for this type already exists. The type must be registered for play S2C first. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.playS2C().has(type))
			throw new IllegalArgumentException("Cannot register a receiver for " + type + ": no play S2C payload type registered");
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	/** Whether the client listens on this payload type (what the server's canSend answers). */
	public static synchronized boolean hasReceiver(class_8710.class_9154<?> type) {
		return RECEIVERS.containsKey(type);
	}

	/** True when connected to a server that has a receiver for this type. */
	public static boolean canSend(class_8710.class_9154<?> type) {
		class_634 handler = connection();
		return handler != null && handler.serverAccepts(type);
	}

	/** Sends to the server: encoded with its play C2S codec and handed to the server's receiver. */
	public static void send(class_8710 payload) {
		class_634 handler = connection();
		if (handler == null) throw new IllegalStateException("Cannot send " + payload.method_56479() + " while not in game");
		handler.send(payload);
	}

	/** A payload from the server (already decoded) handed to its receiver; false when the client has none. */
	@SuppressWarnings("unchecked")
	public static boolean receive(class_8710 payload) {
		PlayPayloadHandler<class_8710> handler;
		synchronized (ClientPlayNetworking.class) {
			handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
		}
		if (handler == null) return false;
		handler.receive(payload, new PlayContext(class_310.method_1551()));
		return true;
	}

	private static class_634 connection() {
		class_310 client = class_310.method_1551();
		return client == null ? null : client.method_1562();
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		class_310 client();

		class_746 player();

		PacketSender responseSender();
	}

	private record PlayContext(class_310 client) implements Context {
		@Override
		public class_746 player() {
			return client.field_1724;
		}

		@Override
		public PacketSender responseSender() {
			return ClientPlayNetworking::send;
		}
	}
}
