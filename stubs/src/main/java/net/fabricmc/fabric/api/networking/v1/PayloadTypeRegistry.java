// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per phase and direction; encodes a payload to bytes and back.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
	private static final PayloadTypeRegistry<class_2540> CONFIGURATION_C2S = new PayloadTypeRegistry<>("configuration C2S");
	private static final PayloadTypeRegistry<class_2540> CONFIGURATION_S2C = new PayloadTypeRegistry<>("configuration S2C");
	private static final PayloadTypeRegistry<class_2540> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");
	private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");

	private final String name;
	private final Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

	private PayloadTypeRegistry(String name) {
		this.name = name;
	}

	public static PayloadTypeRegistry<class_2540> configurationC2S() {
		return CONFIGURATION_C2S;
	}

	public static PayloadTypeRegistry<class_2540> configurationS2C() {
		return CONFIGURATION_S2C;
	}

	public static PayloadTypeRegistry<class_2540> playC2S() {
		return PLAY_C2S;
	}

	public static PayloadTypeRegistry<class_2540> playS2C() {
		return PLAY_S2C;
	}

	/** Registers the codec for a payload id; an id may be registered only once per registry. */
	public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
		if (codecs.containsKey(id)) throw new IllegalArgumentException("Payload type " + id + " is already registered for " + name);
		codecs.put(id, codec);
	}

	public synchronized boolean has(class_8710.class_9154<?> id) {
		return codecs.containsKey(id);
	}

	public synchronized Set<class_8710.class_9154<?>> types() {
		return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(codecs.keySet()));
	}

	/** Encodes the payload with its registered codec into a fresh buffer and decodes the copy the other side receives. */
	@SuppressWarnings("unchecked")
	public class_8710 transmit(class_8710 payload) {
		class_9139<class_2540, class_8710> codec;
		synchronized (this) {
			codec = (class_9139<class_2540, class_8710>) (class_9139<?, ?>) codecs.get(payload.method_56479());
		}
		if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered for " + name);
		class_2540 buf = new class_2540();
		codec.encode(buf, payload);
		return codec.decode(buf);
	}

	@Override
	public String toString() {
		return "PayloadTypeRegistry[" + name + "]";
	}
}
