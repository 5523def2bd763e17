// Stand-in for Minecraft's DataTracker (class_2945): an entity's synced values, keyed by tracked data declared per class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final class_1297 entity;
	private final Map<Integer, Object> values;
	private boolean dirty;

	private class_2945(class_1297 entity, Map<Integer, Object> values) {
		this.entity = entity;
		this.values = values;
	}

	/** registerData(entityClass, handler): a new key (ids are unique over all classes) */
	public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
		return new class_2940<>(NEXT_ID.getAndIncrement(), handler);
	}

	/** get(key) */
	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> key) {
		if (!values.containsKey(key.method_12713())) {
			throw new IllegalArgumentException("Unknown data " + key + " for " + entity.getClass().getSimpleName());
		}
		return (T) values.get(key.method_12713());
	}

	/** set(key, value) */
	public <T> void method_12778(class_2940<T> key, T value) {
		if (!values.containsKey(key.method_12713())) {
			throw new IllegalArgumentException("Unknown data " + key + " for " + entity.getClass().getSimpleName());
		}
		if (!java.util.Objects.equals(values.put(key.method_12713(), value), value)) {
			dirty = true;
		}
	}

	/** isDirty */
	public boolean method_12786() {
		return dirty;
	}

	// Stand-in for DataTracker.Builder (class_9222): collects an entity's tracked values with their defaults.
	public static class class_9222 {
		private final class_1297 entity;
		private final Map<Integer, Object> values = new HashMap<>();

		public class_9222(class_1297 entity) {
			this.entity = entity;
		}

		/** add(key, defaultValue) */
		public <T> class_9222 method_56912(class_2940<T> key, T value) {
			if (values.containsKey(key.method_12713())) {
				throw new IllegalArgumentException("Duplicate id value for " + key);
			}
			values.put(key.method_12713(), value);
			return this;
		}

		/** build */
		public class_2945 method_56919() {
			return new class_2945(entity, values);
		}
	}
}
