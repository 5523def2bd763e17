// Stand-in for Minecraft's ReloadableRegistries (class_9383): the data-pack registries reloaded with /reload (loot tables).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_9383 {
	private class_9383() {
	}

	/** ReloadableRegistries.Lookup: loot tables by key, read from data/<ns>/loot_table on first use. */
	public static class class_9385 {
		private final Map<class_5321<class_52>, class_52> lootTables = new ConcurrentHashMap<>();

		/** getLootTable(key): the table, or the empty table when there is none */
		public class_52 method_58295(class_5321<class_52> key) {
			return lootTables.computeIfAbsent(key, class_52::load);
		}

		/** Forgets the loaded tables (they are read again on next use). */
		public void reload() {
			lootTables.clear();
		}
	}
}
