// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): the attributes a kind of living entity has, with base values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
	private final Map<class_6880<class_1320>, Double> baseValues;

	private class_5132(Map<class_6880<class_1320>, Double> baseValues) {
		this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
	}

	/** The attributes with their base values, in the order they were added. */
	public Map<class_6880<class_1320>, Double> baseValues() {
		return baseValues;
	}

	/** has(attribute) */
	public boolean method_27310(class_6880<class_1320> attribute) {
		return baseValues.containsKey(attribute);
	}

	/** getBaseValue(attribute) */
	public double method_26864(class_6880<class_1320> attribute) {
		Double value = baseValues.get(attribute);
		if (value == null) {
			throw new IllegalArgumentException("Can't find attribute " + attribute.method_55840());
		}
		return value;
	}

	/** builder */
	public static class_5133 method_26861() {
		return new class_5133();
	}

	// Stand-in for DefaultAttributeContainer.Builder (class_5133).
	public static class class_5133 {
		private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

		/** add(attribute): with its default value */
		public class_5133 method_26867(class_6880<class_1320> attribute) {
			values.put(attribute, attribute.comp_349().getDefaultValue());
			return this;
		}

		/** add(attribute, baseValue) */
		public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
			values.put(attribute, baseValue);
			return this;
		}

		/** build */
		public class_5132 method_26866() {
			return new class_5132(values);
		}
	}
}
