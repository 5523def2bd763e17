// Stand-in for Minecraft's BiomeKeys (class_1972): registry keys of vanilla biomes, and the biome each names.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1972 {
	/** The biome registry's key (worldgen/biome). */
	public static final class_5321<class_2378<class_1959>> REGISTRY = class_5321.method_29180(class_2960.method_60656("worldgen/biome"));
	private static final Map<class_5321<class_1959>, class_6880.class_6883<class_1959>> ENTRIES = new HashMap<>();

	/** THE_VOID */
	public static final class_5321<class_1959> field_9473 = key("the_void", 0.5F, false);
	/** PLAINS */
	public static final class_5321<class_1959> field_9451 = key("plains", 0.8F, true);
	/** DESERT */
	public static final class_5321<class_1959> field_9424 = key("desert", 2.0F, false);
	/** BADLANDS */
	public static final class_5321<class_1959> field_9415 = key("badlands", 2.0F, false);
	/** SNOWY_PLAINS */
	public static final class_5321<class_1959> field_35117 = key("snowy_plains", 0.0F, true);
	/** ICE_SPIKES */
	public static final class_5321<class_1959> field_9453 = key("ice_spikes", 0.0F, true);
	/** SNOWY_TAIGA */
	public static final class_5321<class_1959> field_9454 = key("snowy_taiga", -0.5F, true);
	/** FROZEN_PEAKS */
	public static final class_5321<class_1959> field_35115 = key("frozen_peaks", -0.7F, true);
	/** SNOWY_SLOPES */
	public static final class_5321<class_1959> field_34472 = key("snowy_slopes", -0.3F, true);
	/** NETHER_WASTES */
	public static final class_5321<class_1959> field_9461 = key("nether_wastes", 2.0F, false);
	/** THE_END */
	public static final class_5321<class_1959> field_9411 = key("the_end", 0.5F, false);

	private class_1972() {
	}

	private static class_5321<class_1959> key(String path, float temperature, boolean precipitation) {
		class_5321<class_1959> key = class_5321.method_29179(REGISTRY, class_2960.method_60656(path));
		ENTRIES.put(key, new class_6880.class_6883<>(key, new class_1959(temperature, precipitation)));
		return key;
	}

	/** The registry entry of a vanilla biome key (plains when unknown). */
	public static class_6880.class_6883<class_1959> entry(class_5321<class_1959> key) {
		class_6880.class_6883<class_1959> entry = ENTRIES.get(key);
		return entry != null ? entry : ENTRIES.get(field_9451);
	}
}
