// Stand-in for Minecraft's EntityAttributeInstance (class_1324): one attribute of one entity, a base value plus modifiers by id; every change calls the owner back.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1324 {
	private final class_6880<class_1320> attribute;
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
	private final Runnable onUpdate;
	private double baseValue;

	public class_1324(class_6880<class_1320> attribute, double baseValue, Runnable onUpdate) {
		this.attribute = attribute;
		this.baseValue = baseValue;
		this.onUpdate = onUpdate;
	}

	/** getAttribute */
	public class_6880<class_1320> method_6198() {
		return attribute;
	}

	/** getBaseValue */
	public double method_6201() {
		return baseValue;
	}

	/** setBaseValue */
	public void method_6192(double baseValue) {
		this.baseValue = baseValue;
		onUpdate.run();
	}

	/** getValue: base, then added values, then base multipliers, then total multipliers; clamped */
	public double method_6194() {
		double value = baseValue;
		for (class_1322 m : modifiers.values()) {
			if (m.comp_2450() == class_1322.class_1323.field_6328) {
				value += m.comp_2449();
			}
		}
		double total = value;
		for (class_1322 m : modifiers.values()) {
			if (m.comp_2450() == class_1322.class_1323.field_6330) {
				total += value * m.comp_2449();
			}
		}
		for (class_1322 m : modifiers.values()) {
			if (m.comp_2450() == class_1322.class_1323.field_6331) {
				total *= 1.0 + m.comp_2449();
			}
		}
		return attribute.comp_349().clamp(total);
	}

	/** getModifier(id), or null */
	public class_1322 method_6199(class_2960 id) {
		return modifiers.get(id);
	}

	/** hasModifier(id) */
	public boolean method_6196(class_2960 id) {
		return modifiers.containsKey(id);
	}

	/** getModifiers */
	public Collection<class_1322> method_6195() {
		return List.copyOf(modifiers.values());
	}

	/** addTemporaryModifier: fails when the id is taken */
	public void method_26835(class_1322 modifier) {
		if (modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		}
		onUpdate.run();
	}

	/** addPersistentModifier */
	public void method_26837(class_1322 modifier) {
		method_26835(modifier);
	}

	/** updateModifier: adds, replacing any modifier with the same id */
	public void method_61163(class_1322 modifier) {
		modifiers.put(modifier.comp_2447(), modifier);
		onUpdate.run();
	}

	/** overwritePersistentModifier: adds, replacing any modifier with the same id */
	public void method_55696(class_1322 modifier) {
		method_61163(modifier);
	}

	/** removeModifier(id): true when one was removed */
	public boolean method_6200(class_2960 id) {
		boolean removed = modifiers.remove(id) != null;
		onUpdate.run();
		return removed;
	}

	/** clearModifiers */
	public void method_6203() {
		modifiers.clear();
		onUpdate.run();
	}

	@Override
	public String toString() {
		return attribute.method_55840() + "=" + method_6194();
	}
}
