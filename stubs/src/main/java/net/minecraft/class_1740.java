// Stand-in for Minecraft's ArmorMaterials (class_1740): the armor materials (durability multiplier, defense per piece, toughness).
package net.minecraft;

import java.util.Map;

public final class class_1740 {
	/** LEATHER */
	public static final class_1740 field_7897 = new class_1740("leather", 5, 1, 3, 2, 1, 15, 0.0F, 0.0F);
	/** IRON */
	public static final class_1740 field_7892 = new class_1740("iron", 15, 2, 6, 5, 2, 9, 0.0F, 0.0F);
	/** DIAMOND */
	public static final class_1740 field_7889 = new class_1740("diamond", 33, 3, 8, 6, 3, 10, 2.0F, 0.0F);
	/** NETHERITE */
	public static final class_1740 field_21977 = new class_1740("netherite", 37, 3, 8, 6, 3, 15, 3.0F, 0.1F);

	private final String name;
	private final int durability;
	private final Map<class_8051, Integer> defense;
	private final int enchantmentValue;
	private final float toughness;
	private final float knockbackResistance;

	/**
	 * Holds no equip sound, repair ingredient or model asset, which Minecraft's armor materials
	 * also carry.
	 */
	private class_1740(String name, int durability, int helmet, int chestplate, int leggings, int boots,
			int enchantmentValue, float toughness, float knockbackResistance) {
		this.name = name;
		this.durability = durability;
		this.defense = Map.of(class_8051.field_41934, helmet, class_8051.field_41935, chestplate,
				class_8051.field_41936, leggings, class_8051.field_41937, boots);
		this.enchantmentValue = enchantmentValue;
		this.toughness = toughness;
		this.knockbackResistance = knockbackResistance;
	}

	public String name() {
		return name;
	}

	/** Durability multiplier: a piece lasts its type's base durability times this. */
	public int durability() {
		return durability;
	}

	public int defense(class_8051 type) {
		return defense.get(type);
	}

	public int enchantmentValue() {
		return enchantmentValue;
	}

	public float toughness() {
		return toughness;
	}

	public float knockbackResistance() {
		return knockbackResistance;
	}

	@Override
	public String toString() {
		return name;
	}
}
