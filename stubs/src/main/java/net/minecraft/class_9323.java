// Stand-in for Minecraft's ComponentMap (class_9323): an immutable map from component type to value.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unlike Minecraft's ComponentMap, which is an interface, this stub is a final class holding an
 * unmodifiable copy of the map it is given.
 */
public final class class_9323 {
	/** EMPTY */
	public static final class_9323 field_49584 = new class_9323(Map.of());

	private final Map<class_9331<?>, Object> values;

	public class_9323(Map<class_9331<?>, Object> values) {
		this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}

	/** get(type) */
	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<? extends T> type) {
		return (T) values.get(type);
	}

	/** getOrDefault(type, fallback) */
	public <T> T method_58695(class_9331<? extends T> type, T fallback) {
		T value = method_58694(type);
		return value != null ? value : fallback;
	}

	/** contains(type) */
	public boolean method_57832(class_9331<?> type) {
		return values.containsKey(type);
	}

	/** getTypes() */
	public Set<class_9331<?>> method_57831() {
		return values.keySet();
	}

	/** size() */
	public int method_57837() {
		return values.size();
	}

	public Map<class_9331<?>, Object> asMap() {
		return values;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
