// Stand-in for Minecraft's Registries (class_7923): the static built-in registries, plain maps keyed by Identifier.
package net.minecraft;

public final class class_7923 {
	/** SOUND_EVENT */
	public static final class_2378<class_3414> field_41172 = create("sound_event", null);
	/** STATUS_EFFECT */
	public static final class_2378<class_1291> field_41174 = create("mob_effect", null);
	/** BLOCK (defaults to minecraft:air) */
	public static final class_2378<class_2248> field_41175 = create("block", "air");
	/** ENTITY_TYPE (defaults to minecraft:pig) */
	public static final class_2378<class_1299<?>> field_41177 = create("entity_type", "pig");
	/** ITEM (defaults to minecraft:air) */
	public static final class_2378<class_1792> field_41178 = create("item", "air");
	/** POTION */
	public static final class_2378<class_1842> field_41179 = create("potion", null);
	/** PARTICLE_TYPE */
	public static final class_2378<class_2396<?>> field_41180 = create("particle_type", null);
	/** CUSTOM_STAT (ids of the custom statistics) */
	public static final class_2378<class_2960> field_41193 = create("custom_stat", null);
	/** ATTRIBUTE */
	public static final class_2378<class_1320> field_41190 = create("attribute", null);
	/** ITEM_GROUP */
	public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null);

	static {
		bootstrap();
	}

	private class_7923() {
	}

	/**
	 * Loads the classes whose constants register themselves (blocks, items, entity types, effects, ...), so
	 * lookups by id work before any of those constants is touched. A class that fails to load is reported.
	 */
	private static void bootstrap() {
		for (String name : new String[] {"class_2246", "class_1802", "class_1299", "class_1294", "class_5134",
				"class_3417", "class_2398", "class_1847"}) {
			try {
				Class.forName("net.minecraft." + name, true, class_7923.class.getClassLoader());
			} catch (ClassNotFoundException | LinkageError e) {
				System.err.println("[registries] could not load net.minecraft." + name + ": " + e);
			}
		}
	}

	private static <T> class_2378<T> create(String name, String defaultPath) {
		class_5321<class_2378<T>> key = class_5321.method_29180(class_2960.method_60656(name));
		return new class_2370<>(key, defaultPath == null ? null : class_2960.method_60656(defaultPath));
	}
}
