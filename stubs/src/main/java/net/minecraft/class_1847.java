// Stand-in for Minecraft's Potions (class_1847): the vanilla potions, registered in the potion registry.
package net.minecraft;

/**
 * Only five potions are registered in this stub, far fewer than Minecraft's Potions.
 */
public final class class_1847 {
	/** WATER */
	public static final class_6880<class_1842> field_8991 = register("water", new class_1842("water"));
	/** MUNDANE */
	public static final class_6880<class_1842> field_8999 = register("mundane", new class_1842("mundane"));
	/** THICK */
	public static final class_6880<class_1842> field_8967 = register("thick", new class_1842("thick"));
	/** AWKWARD */
	public static final class_6880<class_1842> field_8985 = register("awkward", new class_1842("awkward"));
	/** POISON */
	public static final class_6880<class_1842> field_8982 = register("poison",
			new class_1842("poison", new class_1842.Effect(class_1294.field_5899, 900, 0)));

	private class_1847() {
	}

	private static class_6880<class_1842> register(String name, class_1842 potion) {
		return class_2378.method_47985(class_7923.field_41179, class_2960.method_60656(name), potion);
	}
}
