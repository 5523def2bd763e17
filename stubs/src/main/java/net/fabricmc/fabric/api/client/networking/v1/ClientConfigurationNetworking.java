// Stand-in for Fabric API's ClientConfigurationNetworking: the client's configuration-phase receivers keyed by payload type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientConfigurationNetworking {
	private static final Map<class_8710.class_9154<?>, ConfigurationPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();

	private ClientConfigurationNetworking() {
	}

	/** Returns false if a receiver for this type already exists. The type must be registered for configuration S2C first. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
			ConfigurationPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.configurationS2C().has(type))
			throw new IllegalArgumentException("Cannot register a receiver for " + type + ": no configuration S2C payload type registered");
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static synchronized boolean hasReceiver(class_8710.class_9154<?> type) {
		return RECEIVERS.containsKey(type);
	}

	/**
	 * A payload from the server (already decoded) handed to its receiver; replies go through responseSender (the
	 * connection's way back to the server). False when the client has no receiver for it.
	 */
	@SuppressWarnings("unchecked")
	public static boolean receive(class_8710 payload, class_310 client, PacketSender responseSender) {
		ConfigurationPayloadHandler<class_8710> handler;
		synchronized (ClientConfigurationNetworking.class) {
			handler = (ConfigurationPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
		}
		if (handler == null) return false;
		handler.receive(payload, new ConfigurationContext(client, responseSender));
		return true;
	}

	@FunctionalInterface
	public interface ConfigurationPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		/** The client, or null for a connection without one. */
		class_310 client();

		PacketSender responseSender();
	}

	private record ConfigurationContext(class_310 client, PacketSender responseSender) implements Context {
	}
}
