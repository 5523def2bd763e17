// Stand-in for Minecraft's BlockTags (class_3481): block tag keys, with their vanilla members by block id.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike Minecraft, where BlockTags only names tag keys and the blocks in each tag come from
 * loaded data packs, this stub fills every key with a fixed set of block ids when the class loads.
 * Its contains and add helpers read and extend that map, matching a block by its registry id.
 */
public final class class_3481 {
	private static final Map<class_6862<class_2248>, Set<class_2960>> MEMBERS = new HashMap<>();

	/** LEAVES */
	public static final class_6862<class_2248> field_15503 = tag("leaves", "oak_leaves", "spruce_leaves", "birch_leaves",
			"jungle_leaves", "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves",
			"flowering_azalea_leaves", "pale_oak_leaves");
	/** SAND */
	public static final class_6862<class_2248> field_15466 = tag("sand", "sand", "red_sand", "suspicious_sand");
	/** FLOWERS */
	public static final class_6862<class_2248> field_20339 = tag("flowers", "dandelion", "poppy", "blue_orchid", "allium",
			"azure_bluet", "red_tulip", "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower",
			"lily_of_the_valley", "wither_rose", "torchflower", "sunflower", "lilac", "rose_bush", "peony");
	/** GOLD_ORES */
	public static final class_6862<class_2248> field_23062 = tag("gold_ores", "gold_ore", "deepslate_gold_ore", "nether_gold_ore");
	/** BASE_STONE_OVERWORLD */
	public static final class_6862<class_2248> field_25806 = tag("base_stone_overworld", "stone", "granite", "diorite",
			"andesite", "tuff", "deepslate");
	/** BASE_STONE_NETHER */
	public static final class_6862<class_2248> field_25807 = tag("base_stone_nether", "netherrack", "basalt", "blackstone");
	/** IRON_ORES */
	public static final class_6862<class_2248> field_28988 = tag("iron_ores", "iron_ore", "deepslate_iron_ore");
	/** DIAMOND_ORES */
	public static final class_6862<class_2248> field_28989 = tag("diamond_ores", "diamond_ore", "deepslate_diamond_ore");
	/** REDSTONE_ORES */
	public static final class_6862<class_2248> field_28990 = tag("redstone_ores", "redstone_ore", "deepslate_redstone_ore");
	/** LAPIS_ORES */
	public static final class_6862<class_2248> field_28991 = tag("lapis_ores", "lapis_ore", "deepslate_lapis_ore");
	/** COAL_ORES */
	public static final class_6862<class_2248> field_29193 = tag("coal_ores", "coal_ore", "deepslate_coal_ore");
	/** EMERALD_ORES */
	public static final class_6862<class_2248> field_29194 = tag("emerald_ores", "emerald_ore", "deepslate_emerald_ore");
	/** COPPER_ORES */
	public static final class_6862<class_2248> field_29195 = tag("copper_ores", "copper_ore", "deepslate_copper_ore");
	/** DIRT */
	public static final class_6862<class_2248> field_29822 = tag("dirt", "dirt", "grass_block", "podzol", "coarse_dirt",
			"mycelium", "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots", "pale_moss_block");
	/** ANIMALS_SPAWNABLE_ON */
	public static final class_6862<class_2248> field_35567 = tag("animals_spawnable_on", "grass_block");

	private class_3481() {
	}

	private static class_6862<class_2248> tag(String path, String... blockPaths) {
		class_6862<class_2248> tag = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(path));
		Set<class_2960> ids = new LinkedHashSet<>();
		for (String b : blockPaths) {
			ids.add(class_2960.method_60656(b));
		}
		MEMBERS.put(tag, ids);
		return tag;
	}

	/** Whether the block is in the tag. */
	public static boolean contains(class_6862<class_2248> tag, class_2248 block) {
		Set<class_2960> ids;
		synchronized (MEMBERS) {
			ids = MEMBERS.get(tag);
		}
		return ids != null && ids.contains(class_7923.field_41175.method_10221(block));
	}

	/** Adds blocks to a tag (as a data pack's tags/block/*.json would). */
	public static void add(class_6862<class_2248> tag, List<class_2960> blockIds) {
		synchronized (MEMBERS) {
			MEMBERS.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(blockIds);
		}
	}
}
