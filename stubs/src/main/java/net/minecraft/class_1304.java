// Stand-in for Minecraft's EquipmentSlot (class_1304): the hand and armor slots of a living entity.
package net.minecraft;

public enum class_1304 {
	/** MAINHAND */
	field_6173("mainhand"),
	/** OFFHAND */
	field_6171("offhand"),
	/** FEET */
	field_6166("feet"),
	/** LEGS */
	field_6172("legs"),
	/** CHEST */
	field_6174("chest"),
	/** HEAD */
	field_6169("head"),
	/** BODY (animal armor) */
	field_48824("body"),
	/** SADDLE */
	field_55946("saddle");

	private final String name;

	class_1304(String name) {
		this.name = name;
	}

	/** getName */
	public String method_5923() {
		return name;
	}

	/** isArmorSlot: feet, legs, chest or head */
	public boolean method_46643() {
		return this == field_6166 || this == field_6172 || this == field_6174 || this == field_6169;
	}
}
