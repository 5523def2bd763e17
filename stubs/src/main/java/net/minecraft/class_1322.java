// Stand-in for Minecraft's EntityAttributeModifier (class_1322): an id, an amount and how the amount is applied.
package net.minecraft;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1323 comp_2450) {

	// Stand-in for EntityAttributeModifier.Operation (class_1323).
	public enum class_1323 {
		/** ADD_VALUE: added to the base */
		field_6328,
		/** ADD_MULTIPLIED_BASE: base times amount, added */
		field_6330,
		/** ADD_MULTIPLIED_TOTAL: the running total times (1 + amount) */
		field_6331
	}
}
