// Stand-in for Minecraft's RegistryKey (class_5321): the id of a registry plus the id of a value in it.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
	private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();

	private final class_2960 registry;
	private final class_2960 value;

	private class_5321(class_2960 registry, class_2960 value) {
		this.registry = registry;
		this.value = value;
	}

	/** of(registryKey, id) */
	@SuppressWarnings("unchecked")
	public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 id) {
		return (class_5321<T>) intern(registryKey.value, id);
	}

	/** ofRegistry(id): the key of a registry itself (registry root minecraft:root) */
	@SuppressWarnings("unchecked")
	public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) {
		return (class_5321<class_2378<T>>) intern(class_2960.method_60656("root"), id);
	}

	private static class_5321<?> intern(class_2960 registry, class_2960 value) {
		return INTERNED.computeIfAbsent(registry + "@" + value, k -> new class_5321<>(registry, value));
	}

	/** getValue: the id of the value */
	public class_2960 method_29177() {
		return value;
	}

	/** getRegistry: the id of the registry */
	public class_2960 method_41185() {
		return registry;
	}

	/** isOf(registryKey) */
	public boolean method_31163(class_5321<? extends class_2378<?>> registryKey) {
		return registry.equals(registryKey.value);
	}

	/** tryCast(registryKey) */
	@SuppressWarnings("unchecked")
	public <E> Optional<class_5321<E>> method_39226(class_5321<? extends class_2378<E>> registryKey) {
		return method_31163(registryKey) ? Optional.of((class_5321<E>) this) : Optional.empty();
	}

	@Override
	public String toString() {
		return "ResourceKey[" + registry + " / " + value + "]";
	}
}
