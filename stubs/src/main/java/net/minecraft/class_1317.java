// Stand-in for Minecraft's SpawnRestriction (class_1317): per entity type, where it may spawn naturally (location, heightmap, predicate).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1317 {
	private static final Map<class_1299<?>, Entry> RESTRICTIONS = new HashMap<>();

	private class_1317() {
	}

	private record Entry(class_9169 location, class_2902.class_2903 heightmap, class_4306<?> predicate) {
	}

	/** register(type, location, heightmap, predicate); a type may be registered only once. */
	public static synchronized <T extends class_1308> void method_20637(class_1299<T> type, class_9169 location,
			class_2902.class_2903 heightmap, class_4306<T> predicate) {
		if (RESTRICTIONS.containsKey(type)) throw new IllegalStateException("Spawn restriction already registered for " + type);
		RESTRICTIONS.put(type, new Entry(location, heightmap, predicate));
	}

	/** canSpawn(type, world, reason, pos, random): true when the type has no restriction. */
	@SuppressWarnings("unchecked")
	public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason,
			class_2338 pos, class_5819 random) {
		Entry entry;
		synchronized (class_1317.class) {
			entry = RESTRICTIONS.get(type);
		}
		return entry == null || ((class_4306<T>) entry.predicate()).test(type, world, reason, pos, random);
	}

	public static synchronized boolean isRestricted(class_1299<?> type) {
		return RESTRICTIONS.containsKey(type);
	}

	/** The spawn location kind registered for the type, or null. */
	public static synchronized class_9169 location(class_1299<?> type) {
		Entry entry = RESTRICTIONS.get(type);
		return entry == null ? null : entry.location();
	}

	/** The heightmap registered for the type, or null. */
	public static synchronized class_2902.class_2903 heightmap(class_1299<?> type) {
		Entry entry = RESTRICTIONS.get(type);
		return entry == null ? null : entry.heightmap();
	}

	/** SpawnRestriction.SpawnPredicate */
	@FunctionalInterface
	public interface class_4306<T extends class_1297> {
		boolean test(class_1299<T> type, class_5425 world, class_3730 spawnReason, class_2338 pos, class_5819 random);
	}
}
