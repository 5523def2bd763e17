// Stand-in for Fabric API's ServerConfigurationNetworking: configuration-phase receivers and payload packets for a joining client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2596;
import net.minecraft.class_2658;
import net.minecraft.class_8610;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerConfigurationNetworking {
	private static final Map<class_8710.class_9154<?>, ConfigurationPacketHandler<?>> RECEIVERS = new LinkedHashMap<>();

	private ServerConfigurationNetworking() {
	}

	/** Returns false if a receiver for this type already exists. The type must be registered for configuration C2S first. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, ConfigurationPacketHandler<T> handler) {
		if (!PayloadTypeRegistry.configurationC2S().has(type))
			throw new IllegalArgumentException("Cannot register a receiver for " + type + ": no configuration C2S payload type registered");
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	/** True when the connecting client listens on this payload type. */
	public static boolean canSend(class_8610 handler, class_8710.class_9154<?> type) {
		return handler.client() != null && handler.client().accepts(type);
	}

	/** Wraps a payload in the packet a configuration task hands to its sender. */
	public static class_2596<?> createS2CPacket(class_8710 payload) {
		return new class_2658(payload);
	}

	public static void send(class_8610 handler, class_8710 payload) {
		handler.method_14364(createS2CPacket(payload));
	}

	/** A payload the server sends: encoded with its configuration S2C codec, and the decoded copy delivered to the client. */
	public static void deliver(class_8610 handler, class_8710 payload) {
		class_8710 copy = PayloadTypeRegistry.configurationS2C().transmit(payload);
		if (handler.client() != null) handler.client().deliver(copy);
	}

	/** A payload arriving from the connecting client: decoded with its configuration C2S codec and handed to its receiver. */
	@SuppressWarnings("unchecked")
	public static void receive(class_8610 handler, class_8710 payload) {
		class_8710 copy = PayloadTypeRegistry.configurationC2S().transmit(payload);
		ConfigurationPacketHandler<class_8710> receiver;
		synchronized (ServerConfigurationNetworking.class) {
			receiver = (ConfigurationPacketHandler<class_8710>) RECEIVERS.get(copy.method_56479());
		}
		if (receiver != null) receiver.receive(copy, new ConfigurationContext(handler));
	}

	@FunctionalInterface
	public interface ConfigurationPacketHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		MinecraftServer server();

		class_8610 networkHandler();

		PacketSender responseSender();
	}

	private record ConfigurationContext(class_8610 networkHandler) implements Context {
		@Override
		public MinecraftServer server() {
			return networkHandler.server();
		}

		@Override
		public PacketSender responseSender() {
			return payload -> send(networkHandler, payload);
		}
	}
}
