// Stand-in for Minecraft's SimpleRegistry (class_2370): a plain insertion-ordered map keyed by Identifier.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class class_2370<T> implements class_2378<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final class_2960 defaultId;
	private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
	private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
	private final List<T> byRawId = new ArrayList<>();
	private final Map<T, Integer> rawIds = new IdentityHashMap<>();
	private final Map<class_2960, class_2960> aliases = new LinkedHashMap<>();

	public class_2370(class_5321<? extends class_2378<T>> key) {
		this(key, null);
	}

	/** A registry whose unknown-id lookups answer with the value registered under defaultId. */
	public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
		this.key = key;
		this.defaultId = defaultId;
	}

	/**
	 * Adding never checks whether the registry is frozen, unlike Minecraft's SimpleRegistry, which
	 * throws an IllegalStateException for any add after freezing, so this stub accepts entries at
	 * any time.
	 */
	@Override
	public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
		class_2960 id = entryKey.method_29177();
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate registration of " + id + " in " + key.method_29177());
		}
		if (byValue.containsKey(value)) {
			throw new IllegalStateException("Value registered twice in " + key.method_29177() + ": " + id);
		}
		class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
		byId.put(id, ref);
		byValue.put(value, ref);
		rawIds.put(value, byRawId.size());
		byRawId.add(value);
		return ref;
	}

	@Override
	public synchronized void addAlias(class_2960 oldId, class_2960 newId) {
		if (!oldId.equals(newId)) {
			aliases.put(oldId, newId);
		}
	}

	private class_6880.class_6883<T> ref(class_2960 id) {
		if (id == null) {
			return null;
		}
		class_6880.class_6883<T> ref = byId.get(id);
		if (ref == null && aliases.containsKey(id)) {
			ref = byId.get(aliases.get(id));
		}
		return ref;
	}

	@Override
	public class_5321<? extends class_2378<T>> method_30517() {
		return key;
	}

	@Override
	public class_2960 method_10221(T value) {
		class_6880.class_6883<T> ref = byValue.get(value);
		if (ref == null) {
			return defaultId;
		}
		return ref.method_40237().method_29177();
	}

	@Override
	public Optional<class_5321<T>> method_29113(T value) {
		class_6880.class_6883<T> ref = byValue.get(value);
		return ref == null ? Optional.empty() : Optional.of(ref.method_40237());
	}

	@Override
	public int method_10206(T value) {
		Integer raw = rawIds.get(value);
		return raw == null ? -1 : raw;
	}

	@Override
	public T method_10200(int rawId) {
		return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : defaultValue();
	}

	private T defaultValue() {
		class_6880.class_6883<T> ref = defaultId == null ? null : byId.get(defaultId);
		return ref == null ? null : ref.comp_349();
	}

	@Override
	public T method_63535(class_2960 id) {
		class_6880.class_6883<T> ref = ref(id);
		return ref != null ? ref.comp_349() : defaultValue();
	}

	@Override
	public T method_29107(class_5321<T> entryKey) {
		class_6880.class_6883<T> ref = entryKey == null ? null : ref(entryKey.method_29177());
		return ref != null ? ref.comp_349() : null;
	}

	@Override
	public Optional<T> method_17966(class_2960 id) {
		class_6880.class_6883<T> ref = ref(id);
		return ref == null ? Optional.empty() : Optional.of(ref.comp_349());
	}

	@Override
	public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
		return Optional.ofNullable(ref(id));
	}

	@Override
	public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entryKey) {
		return Optional.ofNullable(ref(entryKey.method_29177()));
	}

	@Override
	public class_6880.class_6883<T> method_46747(class_5321<T> entryKey) {
		class_6880.class_6883<T> ref = ref(entryKey.method_29177());
		if (ref == null) {
			throw new IllegalStateException("Missing key in " + key.method_29177() + ": " + entryKey.method_29177());
		}
		return ref;
	}

	@Override
	public class_6880<T> method_47983(T value) {
		class_6880.class_6883<T> ref = byValue.get(value);
		return ref != null ? ref : class_6880.method_40223(value);
	}

	@Override
	public boolean method_10250(class_2960 id) {
		return ref(id) != null;
	}

	@Override
	public Set<class_2960> method_10235() {
		return Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public Set<class_5321<T>> method_42021() {
		Set<class_5321<T>> keys = new LinkedHashSet<>();
		for (class_6880.class_6883<T> ref : byId.values()) {
			keys.add(ref.method_40237());
		}
		return keys;
	}

	@Override
	public Stream<T> method_10220() {
		return List.copyOf(byRawId).stream();
	}

	@Override
	public Stream<class_6880.class_6883<T>> method_40270() {
		return List.copyOf(byId.values()).stream();
	}

	@Override
	public int size() {
		return byRawId.size();
	}

	@Override
	public Iterator<T> iterator() {
		return List.copyOf(byRawId).iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + key.method_29177() + "]";
	}

}
