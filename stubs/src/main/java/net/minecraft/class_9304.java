// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): the enchantments on a stack and their levels.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class class_9304 {
	/** DEFAULT: no enchantments */
	public static final class_9304 field_49385 = new class_9304(Map.of());

	/** Saved as a map from enchantment id to level. */
	public static final Codec<class_9304> CODEC = Codec.unboundedMap(Codec.STRING, Codec.INT).comapFlatMap(map -> {
		Map<class_6880<class_1887>, Integer> out = new LinkedHashMap<>();
		for (Map.Entry<String, Integer> e : map.entrySet()) {
			class_2960 id = class_2960.method_12829(e.getKey());
			class_6880<class_1887> entry = id == null ? null : class_1893.byId(id);
			if (entry == null) {
				return DataResult.error(() -> "Unknown enchantment " + e.getKey());
			}
			out.put(entry, e.getValue());
		}
		return DataResult.success(new class_9304(out));
	}, component -> {
		Map<String, Integer> out = new LinkedHashMap<>();
		component.levels.forEach((entry, level) -> out.put(entry.method_55840(), level));
		return out;
	});

	private final Map<class_6880<class_1887>, Integer> levels;

	private class_9304(Map<class_6880<class_1887>, Integer> levels) {
		this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
	}

	/** getLevel(enchantment): 0 when absent */
	public int method_57536(class_6880<class_1887> enchantment) {
		return levels.getOrDefault(enchantment, 0);
	}

	/** getEnchantments() */
	public Set<class_6880<class_1887>> method_57534() {
		return levels.keySet();
	}

	/** isEmpty() */
	public boolean method_57543() {
		return levels.isEmpty();
	}

	/** getSize() */
	public int method_57541() {
		return levels.size();
	}

	/** A copy with the enchantment at the higher of its current level and the given one. */
	public class_9304 with(class_6880<class_1887> enchantment, int level) {
		Map<class_6880<class_1887>, Integer> copy = new LinkedHashMap<>(levels);
		copy.merge(enchantment, level, Math::max);
		return new class_9304(copy);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9304 other && other.levels.equals(levels);
	}

	@Override
	public int hashCode() {
		return levels.hashCode();
	}

	@Override
	public String toString() {
		Map<String, Integer> out = new LinkedHashMap<>();
		levels.forEach((entry, level) -> out.put(entry.method_55840(), level));
		return out.toString();
	}
}
