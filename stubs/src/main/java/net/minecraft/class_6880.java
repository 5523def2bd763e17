// Stand-in for Minecraft's RegistryEntry (class_6880): a value, optionally with its registry key (Reference).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
	/** value() */
	T comp_349();

	/** getKey() */
	Optional<class_5321<T>> method_40230();

	/** matchesKey(key) */
	default boolean method_40225(class_5321<T> key) {
		return method_40230().map(k -> k == key).orElse(false);
	}

	/** matchesId(id) */
	default boolean method_40226(class_2960 id) {
		return method_40230().map(k -> k.method_29177().equals(id)).orElse(false);
	}

	/** getIdAsString(): "ns:path", or "[unregistered ...]" for a direct entry */
	default String method_55840() {
		return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]");
	}

	/** of(value): a direct entry with no key */
	static <T> class_6880<T> method_40223(T value) {
		return new class_6881<>(value);
	}

	/** Direct entry: a bare value. */
	record class_6881<T>(T comp_349) implements class_6880<T> {
		@Override
		public Optional<class_5321<T>> method_40230() {
			return Optional.empty();
		}

		@Override
		public String toString() {
			return "Direct{" + comp_349 + "}";
		}
	}

	/** Reference entry: a registered value with its key. */
	final class class_6883<T> implements class_6880<T> {
		private final class_5321<T> key;
		private final T value;

		public class_6883(class_5321<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public T comp_349() {
			return value;
		}

		@Override
		public Optional<class_5321<T>> method_40230() {
			return Optional.of(key);
		}

		/** registryKey() */
		public class_5321<T> method_40237() {
			return key;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof class_6883<?> other && other.key == key;
		}

		@Override
		public int hashCode() {
			return key.hashCode();
		}

		@Override
		public String toString() {
			return "Reference{" + key + "=" + value + "}";
		}
	}
}
