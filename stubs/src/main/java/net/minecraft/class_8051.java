// Stand-in for Minecraft's EquipmentType (class_8051): the four armor pieces, their slot and base durability.
package net.minecraft;

public enum class_8051 {
	/** HELMET */
	field_41934("helmet", 11),
	/** CHESTPLATE */
	field_41935("chestplate", 16),
	/** LEGGINGS */
	field_41936("leggings", 15),
	/** BOOTS */
	field_41937("boots", 13);

	private final String name;
	private final int baseDurability;

	class_8051(String name, int baseDurability) {
		this.name = name;
		this.baseDurability = baseDurability;
	}

	/** getEquipmentSlot() */
	public class_1304 method_48399() {
		return switch (this) {
			case field_41934 -> class_1304.field_6169;
			case field_41935 -> class_1304.field_6174;
			case field_41936 -> class_1304.field_6172;
			case field_41937 -> class_1304.field_6166;
		};
	}

	/** getMaxDamage(durabilityMultiplier) */
	public int method_56690(int multiplier) {
		return baseDurability * multiplier;
	}

	/** getName() */
	public String method_48400() {
		return name;
	}
}
