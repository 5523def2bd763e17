// Stand-in for Minecraft's StatType (class_3448): a family of statistics, one per value (item, block, ...).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3448<T> {
	private final String name;
	private final Map<T, class_3445<T>> stats = new HashMap<>();

	public class_3448(String name) {
		this.name = name;
	}

	/** getOrCreateStat(value) */
	public synchronized class_3445<T> method_14956(T value) {
		return stats.computeIfAbsent(value, v -> new class_3445<>(this, v));
	}

	/** hasStat(value) */
	public synchronized boolean method_14958(T value) {
		return stats.containsKey(value);
	}

	@Override
	public String toString() {
		return name;
	}
}
