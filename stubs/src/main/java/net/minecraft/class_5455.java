// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the server's registries (built-in ones plus data-driven ones such as enchantments).
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5455 {
	private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

	public class_5455() {
		for (Field f : class_7923.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && class_2378.class.isAssignableFrom(f.getType())) {
				try {
					class_2378<?> registry = (class_2378<?>) f.get(null);
					registries.put(registry.method_30517(), registry);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		class_2370<class_1887> enchantments = new class_2370<>(class_7924.field_41265);
		class_1893.bootstrap(enchantments);
		registries.put(class_7924.field_41265, enchantments);
	}

	/** getOrThrow(registryKey): the registry, created empty when this manager has none yet */
	@SuppressWarnings("unchecked")
	public synchronized <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
		return (class_2378<T>) registries.computeIfAbsent(key, k -> new class_2370<>((class_5321<class_2378<T>>) k));
	}

	/** getOps(delegate): ops that may look up these registries; the stand-in's codecs need none, so the delegate itself */
	public <V> DynamicOps<V> method_57093(DynamicOps<V> delegate) {
		return delegate;
	}
}
