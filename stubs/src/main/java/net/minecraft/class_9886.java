// Stand-in for Minecraft's ToolMaterial (class_9886): durability, mining speed, damage bonus and enchantability of a tool tier.
package net.minecraft;

public record class_9886(String name, int durability, float speed, float attackDamageBonus, int enchantmentValue) {
	/** WOOD */
	public static final class_9886 field_52585 = new class_9886("wood", 59, 2.0F, 0.0F, 15);
	/** STONE */
	public static final class_9886 field_52586 = new class_9886("stone", 131, 4.0F, 1.0F, 5);
	/** IRON */
	public static final class_9886 field_52587 = new class_9886("iron", 250, 6.0F, 2.0F, 14);
	/** DIAMOND */
	public static final class_9886 field_52588 = new class_9886("diamond", 1561, 8.0F, 3.0F, 10);
	/** GOLD */
	public static final class_9886 field_52589 = new class_9886("gold", 32, 12.0F, 0.0F, 22);
	/** NETHERITE */
	public static final class_9886 field_52590 = new class_9886("netherite", 2031, 9.0F, 4.0F, 15);
}
