// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particle kinds the mod uses, registered under their vanilla ids.
package net.minecraft;

/**
 * Every type here is built with shouldAlwaysSpawn false, unlike Minecraft, where some, such as
 * explosion_emitter and sonic_boom, are registered to always spawn.
 */
public final class class_2398 {
	/** heart */
	public static final class_2400 field_11201 = register("heart", new class_2400(false));
	/** splash */
	public static final class_2400 field_11202 = register("splash", new class_2400(false));
	/** poof */
	public static final class_2400 field_11203 = register("poof", new class_2400(false));
	/** cloud */
	public static final class_2400 field_11204 = register("cloud", new class_2400(false));
	/** crit */
	public static final class_2400 field_11205 = register("crit", new class_2400(false));
	/** falling_dust */
	public static final class_2396<class_2388> field_11206 = register("falling_dust", new class_2396<class_2388>(false));
	/** end_rod */
	public static final class_2400 field_11207 = register("end_rod", new class_2400(false));
	/** enchanted_hit */
	public static final class_2400 field_11208 = register("enchanted_hit", new class_2400(false));
	/** damage_indicator */
	public static final class_2400 field_11209 = register("damage_indicator", new class_2400(false));
	/** happy_villager */
	public static final class_2400 field_11211 = register("happy_villager", new class_2400(false));
	/** dust */
	public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<class_2390>(false));
	/** portal */
	public static final class_2400 field_11214 = register("portal", new class_2400(false));
	/** enchant */
	public static final class_2400 field_11215 = register("enchant", new class_2400(false));
	/** block */
	public static final class_2396<class_2388> field_11217 = register("block", new class_2396<class_2388>(false));
	/** totem_of_undying */
	public static final class_2400 field_11220 = register("totem_of_undying", new class_2400(false));
	/** explosion_emitter */
	public static final class_2400 field_11221 = register("explosion_emitter", new class_2400(false));
	/** angry_villager */
	public static final class_2400 field_11231 = register("angry_villager", new class_2400(false));
	/** sneeze */
	public static final class_2400 field_11234 = register("sneeze", new class_2400(false));
	/** explosion */
	public static final class_2400 field_11236 = register("explosion", new class_2400(false));
	/** large_smoke */
	public static final class_2400 field_11237 = register("large_smoke", new class_2400(false));
	/** lava */
	public static final class_2400 field_11239 = register("lava", new class_2400(false));
	/** flame */
	public static final class_2400 field_11240 = register("flame", new class_2400(false));
	/** firework */
	public static final class_2400 field_11248 = register("firework", new class_2400(false));
	/** witch */
	public static final class_2400 field_11249 = register("witch", new class_2400(false));
	/** smoke */
	public static final class_2400 field_11251 = register("smoke", new class_2400(false));
	/** campfire_cosy_smoke */
	public static final class_2400 field_17430 = register("campfire_cosy_smoke", new class_2400(false));
	/** soul_fire_flame */
	public static final class_2400 field_22246 = register("soul_fire_flame", new class_2400(false));
	/** soul */
	public static final class_2400 field_23114 = register("soul", new class_2400(false));
	/** reverse_portal */
	public static final class_2400 field_23190 = register("reverse_portal", new class_2400(false));
	/** snowflake */
	public static final class_2400 field_28013 = register("snowflake", new class_2400(false));
	/** wax_on */
	public static final class_2400 field_29642 = register("wax_on", new class_2400(false));
	/** sculk_soul */
	public static final class_2400 field_38002 = register("sculk_soul", new class_2400(false));
	/** sonic_boom */
	public static final class_2400 field_38908 = register("sonic_boom", new class_2400(false));

	private class_2398() {
	}

	private static <T extends class_2396<?>> T register(String path, T type) {
		return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(path), type);
	}
}
