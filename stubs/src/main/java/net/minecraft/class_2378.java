// Stand-in for Minecraft's Registry (class_2378): id <-> value lookups plus the static register helpers.
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
	/** register(registry, id, entry) */
	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), entry);
	}

	/** register(registry, "ns:path", entry) */
	static <T> T method_10226(class_2378<? super T> registry, String id, T entry) {
		return method_10230(registry, class_2960.method_60654(id), entry);
	}

	/** register(registry, key, entry) */
	static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
		registry.add(key, entry);
		return entry;
	}

	/** registerReference(registry, id, entry) */
	static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
		return registry.add(class_5321.method_29179(registry.method_30517(), id), entry);
	}

	/** registerReference(registry, key, entry) */
	static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T entry) {
		return registry.add(key, entry);
	}

	/** Adds a value under a key and returns its reference entry (the stand-in's mutable part). */
	class_6880.class_6883<T> add(class_5321<T> key, T value);

	/** Fabric's registry alias: lookups of oldId answer with the value of newId. */
	void addAlias(class_2960 oldId, class_2960 newId);

	/** getKey(): the key of this registry */
	class_5321<? extends class_2378<T>> method_30517();

	/** getId(value), or null when unregistered */
	class_2960 method_10221(T value);

	/** getKey(value) */
	Optional<class_5321<T>> method_29113(T value);

	/** getRawId(value), -1 when unregistered */
	int method_10206(T value);

	/** get(rawId) */
	T method_10200(int rawId);

	/** get(id): the value, or the default value (or null) when unknown */
	T method_63535(class_2960 id);

	/** get(key) */
	T method_29107(class_5321<T> key);

	/** getOptionalValue(id) */
	Optional<T> method_17966(class_2960 id);

	/** getEntry(id) */
	Optional<class_6880.class_6883<T>> method_10223(class_2960 id);

	/** getOptional(key) */
	Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);

	/** getOrThrow(key) */
	class_6880.class_6883<T> method_46747(class_5321<T> key);

	/** getEntry(value) */
	class_6880<T> method_47983(T value);

	/** containsId(id) */
	boolean method_10250(class_2960 id);

	/** getIds() */
	Set<class_2960> method_10235();

	/** getKeys() */
	Set<class_5321<T>> method_42021();

	/** stream() */
	Stream<T> method_10220();

	/** streamEntries() */
	Stream<class_6880.class_6883<T>> method_40270();

	int size();
}
