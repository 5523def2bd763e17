// Stand-in for Minecraft's Enchantments (class_1893): the enchantment registry keys and the values they are bootstrapped with.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Only eighteen enchantments are defined here, fewer than Minecraft's, and which items each one
 * fits is decided by the predicates below rather than by item tags as in Minecraft.
 */
public final class class_1893 {
	private static final Map<class_5321<class_1887>, class_1887> VALUES = new LinkedHashMap<>();
	private static final Map<class_2960, class_6880<class_1887>> ENTRIES = new LinkedHashMap<>();

	private static final Predicate<class_1799> ARMOR = s -> s.method_7909().equipmentType() != null;
	private static final Predicate<class_1799> FEET = s -> s.method_7909().equipmentType() == class_8051.field_41937;
	/**
	 * Sharpness gets swords only in this stub; in Minecraft it also goes on axes.
	 */
	private static final Predicate<class_1799> SWORD = s -> "sword".equals(s.method_7909().kind());
	/**
	 * Matches pickaxes only, while Minecraft's efficiency, silk touch and fortune also fit
	 * shovels, axes and hoes.
	 */
	private static final Predicate<class_1799> TOOL = s -> "pickaxe".equals(s.method_7909().kind());
	private static final Predicate<class_1799> BOW = s -> s.method_7909() instanceof class_1753;
	private static final Predicate<class_1799> DURABLE = s -> s.method_58694(class_9334.field_50072) != null;
	private static final Predicate<class_1799> WEARABLE = ARMOR.or(s -> s.method_31574(class_1802.field_17519)
			|| s.method_31574(class_1802.field_8575) || s.method_31574(class_1802.field_8833));

	/** PROTECTION */
	public static final class_5321<class_1887> field_9111 = of("protection", 4, 10, false, ARMOR);
	/** FEATHER_FALLING */
	public static final class_5321<class_1887> field_9129 = of("feather_falling", 4, 5, false, FEET);
	/** THORNS */
	public static final class_5321<class_1887> field_9097 = of("thorns", 3, 1, false, ARMOR);
	/** SHARPNESS */
	public static final class_5321<class_1887> field_9118 = of("sharpness", 5, 10, false, SWORD);
	/** KNOCKBACK */
	public static final class_5321<class_1887> field_9121 = of("knockback", 2, 5, false, SWORD);
	/** FIRE_ASPECT */
	public static final class_5321<class_1887> field_9124 = of("fire_aspect", 2, 2, false, SWORD);
	/** LOOTING */
	public static final class_5321<class_1887> field_9110 = of("looting", 3, 2, false, SWORD);
	/** EFFICIENCY */
	public static final class_5321<class_1887> field_9131 = of("efficiency", 5, 10, false, TOOL);
	/** SILK_TOUCH */
	public static final class_5321<class_1887> field_9099 = of("silk_touch", 1, 1, false, TOOL);
	/** FORTUNE */
	public static final class_5321<class_1887> field_9130 = of("fortune", 3, 2, false, TOOL);
	/** POWER */
	public static final class_5321<class_1887> field_9103 = of("power", 5, 10, false, BOW);
	/** PUNCH */
	public static final class_5321<class_1887> field_9116 = of("punch", 2, 2, false, BOW);
	/** FLAME */
	public static final class_5321<class_1887> field_9126 = of("flame", 1, 2, false, BOW);
	/** INFINITY */
	public static final class_5321<class_1887> field_9125 = of("infinity", 1, 1, false, BOW);
	/** UNBREAKING */
	public static final class_5321<class_1887> field_9119 = of("unbreaking", 3, 5, false, DURABLE);
	/** MENDING */
	public static final class_5321<class_1887> field_9101 = of("mending", 1, 2, false, DURABLE);
	/** BINDING_CURSE */
	public static final class_5321<class_1887> field_9113 = of("binding_curse", 1, 1, true, WEARABLE);
	/** VANISHING_CURSE */
	public static final class_5321<class_1887> field_9109 = of("vanishing_curse", 1, 1, true, DURABLE.or(WEARABLE));

	private class_1893() {
	}

	private static class_5321<class_1887> of(String path, int maxLevel, int weight, boolean curse,
			Predicate<class_1799> supported) {
		class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(path));
		VALUES.put(key, new class_1887(class_2561.method_43471("enchantment.minecraft." + path), maxLevel, weight,
				curse, supported));
		return key;
	}

	/** Registers every enchantment above into the (dynamic) enchantment registry. */
	public static void bootstrap(class_2378<class_1887> registry) {
		VALUES.forEach((key, value) -> {
			class_2378.method_39197(registry, key, value);
			ENTRIES.put(key.method_29177(), registry.method_47983(value));
		});
	}

	/** The registered entry with this id, or null before bootstrap or for unknown ids. */
	public static class_6880<class_1887> byId(class_2960 id) {
		return ENTRIES.get(id);
	}
}
