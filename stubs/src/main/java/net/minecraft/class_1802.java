// Stand-in for Minecraft's Items (class_1802): vanilla item constants with their real ids, registered in the item registry.
package net.minecraft;

import java.util.function.Function;

public final class class_1802 {
	static {
		// Block items look their block up in the block registry, so the blocks must be there first.
		bootBlocks();
	}

	/** AIR */
	public static final class_1792 field_8162 = register("air", new class_1792.class_1793());

	// --- blocks -------------------------------------------------------------
	/** DIRT */
	public static final class_1792 field_8831 = block("dirt");
	/** COBBLESTONE */
	public static final class_1792 field_20412 = block("cobblestone");
	/** DANDELION (a small flower: butterflies are tamed with one) */
	public static final class_1792 field_8491 = block("dandelion");
	/** TORCH */
	public static final class_1792 field_8810 = block("torch");
	/** LANTERN */
	public static final class_1792 field_16539 = block("lantern");
	/** CHEST */
	public static final class_1792 field_8106 = block("chest");
	/** FURNACE */
	public static final class_1792 field_8732 = block("furnace");
	/** TNT */
	public static final class_1792 field_8626 = block("tnt");
	/** CARVED_PUMPKIN */
	public static final class_1792 field_17519 = block("carved_pumpkin");
	/** CAKE */
	public static final class_1792 field_17534 = block("cake", new class_1792.class_1793().method_7889(1));
	/** PLAYER_HEAD */
	public static final class_1792 field_8575 = block("player_head",
			new class_1792.class_1793().method_7894(class_1814.field_8907));

	// --- materials ------------------------------------------------------------
	/** COAL */
	public static final class_1792 field_8713 = item("coal");
	/** RAW_IRON */
	public static final class_1792 field_33400 = item("raw_iron");
	/** RAW_COPPER */
	public static final class_1792 field_33401 = item("raw_copper");
	/** RAW_GOLD */
	public static final class_1792 field_33402 = item("raw_gold");
	/** IRON_INGOT */
	public static final class_1792 field_8620 = item("iron_ingot");
	/** GOLD_INGOT */
	public static final class_1792 field_8695 = item("gold_ingot");
	/** GOLD_NUGGET */
	public static final class_1792 field_8397 = item("gold_nugget");
	/** DIAMOND */
	public static final class_1792 field_8477 = item("diamond");
	/** EMERALD */
	public static final class_1792 field_8687 = item("emerald");
	/** LAPIS_LAZULI */
	public static final class_1792 field_8759 = item("lapis_lazuli");
	/** SUGAR */
	public static final class_1792 field_8479 = item("sugar");
	/** WHEAT */
	public static final class_1792 field_8861 = item("wheat");
	/** WHEAT_SEEDS */
	public static final class_1792 field_8317 = item("wheat_seeds");
	/** SHULKER_SHELL */
	public static final class_1792 field_8815 = item("shulker_shell");

	// --- food -----------------------------------------------------------------
	/** BREAD */
	public static final class_1792 field_8229 = food("bread", 5, 0.6F);
	/** COOKED_BEEF */
	public static final class_1792 field_8176 = food("cooked_beef", 8, 0.8F);
	/** BAKED_POTATO */
	public static final class_1792 field_8512 = food("baked_potato", 5, 0.6F);
	/** COOKIE */
	public static final class_1792 field_8423 = food("cookie", 2, 0.1F);
	/** PUMPKIN_PIE */
	public static final class_1792 field_8741 = food("pumpkin_pie", 8, 0.3F);
	/** SWEET_BERRIES */
	public static final class_1792 field_16998 = food("sweet_berries", 2, 0.1F);
	/** HONEY_BOTTLE */
	public static final class_1792 field_20417 = register("honey_bottle", new class_1792.class_1793().method_7889(16)
			.method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.1F).method_19242()));
	/** COD */
	public static final class_1792 field_8429 = food("cod", 2, 0.1F);
	/** SALMON */
	public static final class_1792 field_8209 = food("salmon", 2, 0.1F);
	/** TROPICAL_FISH */
	public static final class_1792 field_8846 = food("tropical_fish", 1, 0.1F);
	/** PUFFERFISH */
	public static final class_1792 field_8323 = food("pufferfish", 1, 0.1F);
	/** ENCHANTED_GOLDEN_APPLE */
	public static final class_1792 field_8367 = register("enchanted_golden_apple", new class_1792.class_1793()
			.method_7894(class_1814.field_8903).method_57349(class_9334.field_49641, true)
			.method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240().method_19242()));

	// --- tools, weapons, armor ------------------------------------------------------
	/** DIAMOND_SWORD */
	public static final class_1792 field_8802 = register("diamond_sword",
			new class_1792.class_1793().method_66333(class_9886.field_52588, 3.0F, -2.4F));
	/** NETHERITE_SWORD */
	public static final class_1792 field_22022 = register("netherite_sword",
			new class_1792.class_1793().method_66333(class_9886.field_52590, 3.0F, -2.4F).method_24359());
	/** BOW */
	public static final class_1792 field_8102 = register("bow", class_1753::new, new class_1792.class_1793().method_7895(384)
			.enchantable(1));
	/** ARROW */
	public static final class_1792 field_8107 = item("arrow");
	/** TRIDENT */
	public static final class_1792 field_8547 = register("trident", new class_1792.class_1793().method_7895(250)
			.method_7894(class_1814.field_8903).enchantable(1));
	/** LEATHER_HELMET */
	public static final class_1792 field_8267 = armor("leather_helmet", class_1740.field_7897, class_8051.field_41934);
	/** IRON_HELMET */
	public static final class_1792 field_8743 = armor("iron_helmet", class_1740.field_7892, class_8051.field_41934);
	/** IRON_CHESTPLATE */
	public static final class_1792 field_8523 = armor("iron_chestplate", class_1740.field_7892, class_8051.field_41935);
	/** IRON_LEGGINGS */
	public static final class_1792 field_8396 = armor("iron_leggings", class_1740.field_7892, class_8051.field_41936);
	/** IRON_BOOTS */
	public static final class_1792 field_8660 = armor("iron_boots", class_1740.field_7892, class_8051.field_41937);
	/** DIAMOND_HELMET */
	public static final class_1792 field_8805 = armor("diamond_helmet", class_1740.field_7889, class_8051.field_41934);
	/** DIAMOND_CHESTPLATE */
	public static final class_1792 field_8058 = armor("diamond_chestplate", class_1740.field_7889, class_8051.field_41935);
	/** DIAMOND_LEGGINGS */
	public static final class_1792 field_8348 = armor("diamond_leggings", class_1740.field_7889, class_8051.field_41936);
	/** DIAMOND_BOOTS */
	public static final class_1792 field_8285 = armor("diamond_boots", class_1740.field_7889, class_8051.field_41937);
	/** NETHERITE_HELMET */
	public static final class_1792 field_22027 = armor("netherite_helmet", class_1740.field_21977, class_8051.field_41934);
	/** NETHERITE_CHESTPLATE */
	public static final class_1792 field_22028 = armor("netherite_chestplate", class_1740.field_21977, class_8051.field_41935);
	/** NETHERITE_LEGGINGS */
	public static final class_1792 field_22029 = armor("netherite_leggings", class_1740.field_21977, class_8051.field_41936);
	/** NETHERITE_BOOTS */
	public static final class_1792 field_22030 = armor("netherite_boots", class_1740.field_21977, class_8051.field_41937);
	/** ELYTRA */
	public static final class_1792 field_8833 = register("elytra", new class_1792.class_1793().method_7895(432)
			.method_7894(class_1814.field_8907));

	// --- misc -------------------------------------------------------------------
	/** POTION */
	public static final class_1792 field_8574 = potion("potion");
	/** SPLASH_POTION */
	public static final class_1792 field_8436 = potion("splash_potion");
	/** LINGERING_POTION */
	public static final class_1792 field_8150 = potion("lingering_potion");
	/** EXPERIENCE_BOTTLE */
	public static final class_1792 field_8287 = register("experience_bottle",
			new class_1792.class_1793().method_7894(class_1814.field_8907));
	/** TOTEM_OF_UNDYING */
	public static final class_1792 field_8288 = register("totem_of_undying",
			new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
	/** ENDER_PEARL */
	public static final class_1792 field_8634 = register("ender_pearl", new class_1792.class_1793().method_7889(16));
	/** SNOWBALL */
	public static final class_1792 field_8543 = register("snowball", class_1823::new,
			new class_1792.class_1793().method_7889(16));
	/** FIREWORK_ROCKET */
	public static final class_1792 field_8639 = register("firework_rocket",
			new class_1792.class_1793().method_57349(class_9334.field_49616, new class_9284(1, java.util.List.of())));
	/** NAME_TAG */
	public static final class_1792 field_8448 = item("name_tag");
	/** SADDLE */
	public static final class_1792 field_8175 = register("saddle", new class_1792.class_1793().method_7889(1));
	/** BUNDLE */
	public static final class_1792 field_27023 = register("bundle", new class_1792.class_1793().method_7889(1));

	static {
		// Vanilla items the code names only by id (shop offers, quests, loot tables).
		food("golden_apple", new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240().method_19242(),
				class_1814.field_8903);
		food("apple", 4, 0.3F);
		// Like sweet_berries and wheat_seeds above, carrot and potato are plain items here. In the
		// game they can also be planted as crops.
		food("carrot", 3, 0.6F);
		food("golden_carrot", 6, 1.2F);
		food("potato", 1, 0.3F);
		food("beef", 3, 0.3F);
		food("porkchop", 3, 0.3F);
		food("cooked_porkchop", 8, 0.8F);
		food("chicken", 2, 0.3F);
		food("cooked_chicken", 6, 0.6F);
		food("mutton", 2, 0.3F);
		food("cooked_mutton", 6, 0.8F);
		food("cooked_cod", 5, 0.6F);
		food("cooked_salmon", 6, 0.8F);
		food("melon_slice", 2, 0.3F);
		food("rotten_flesh", 4, 0.1F);
		food("spider_eye", 2, 0.8F);
		// netherite_scrap and netherite_ingot are registered here without fireproof, so unlike in
		// the game they burn in fire and lava.
		for (String id : new String[] {"bone", "string", "stick", "feather", "gunpowder", "leather", "flint",
				"redstone", "quartz", "glowstone_dust", "copper_ingot", "iron_nugget", "netherite_scrap",
				"netherite_ingot", "slime_ball", "blaze_rod", "ender_eye", "book", "paper", "amethyst_shard",
				"bone_meal", "ink_sac", "clay_ball", "brick", "nether_star", "ghast_tear", "magma_cream",
				"phantom_membrane", "prismarine_shard", "heart_of_the_sea", "nautilus_shell", "echo_shard"}) {
			item(id);
		}
		register("enchanted_book", new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
		register("bucket", new class_1792.class_1793().method_7889(16));
		register("water_bucket", new class_1792.class_1793().method_7889(1));
		register("lava_bucket", new class_1792.class_1793().method_7889(1));
		register("milk_bucket", new class_1792.class_1793().method_7889(1));
		register("shield", new class_1792.class_1793().method_7895(336));
		register("crossbow", new class_1792.class_1793().method_7895(465).enchantable(1));
		register("iron_sword", new class_1792.class_1793().method_66333(class_9886.field_52587, 3.0F, -2.4F));
		register("stone_sword", new class_1792.class_1793().method_66333(class_9886.field_52586, 3.0F, -2.4F));
		register("iron_pickaxe", new class_1792.class_1793().method_66330(class_9886.field_52587, 1.0F, -2.8F));
		register("diamond_pickaxe", new class_1792.class_1793().method_66330(class_9886.field_52588, 1.0F, -2.8F));
		register("netherite_pickaxe",
				new class_1792.class_1793().method_66330(class_9886.field_52590, 1.0F, -2.8F).method_24359());
		armor("leather_chestplate", class_1740.field_7897, class_8051.field_41935);
		armor("leather_leggings", class_1740.field_7897, class_8051.field_41936);
		armor("leather_boots", class_1740.field_7897, class_8051.field_41937);
		for (String id : new String[] {"stone", "grass_block", "sand", "gravel", "glass", "obsidian", "bedrock",
				"oak_log", "oak_planks", "white_wool", "coal_ore", "iron_ore", "gold_ore", "diamond_ore",
				"crafting_table", "gold_block", "iron_block", "diamond_block", "emerald_block", "netherrack",
				"end_stone", "deepslate", "cobbled_deepslate", "glowstone", "pumpkin", "hay_block"}) {
			block(id);
		}
	}

	private class_1802() {
	}

	private static void bootBlocks() {
		// Touching a Blocks constant runs its static initialiser, which registers the blocks.
		java.util.Objects.requireNonNull(class_2246.field_10124);
	}

	/**
	 * Items made through this overload are plain class_1792. So elytra, trident, ender_pearl,
	 * experience_bottle, the potions, the buckets, shield and crossbow have no special use here.
	 * In the game they are equipped, thrown, drunk, poured, raised to block, or loaded and fired.
	 */
	private static class_1792 register(String id, class_1792.class_1793 settings) {
		return register(id, class_1792::new, settings);
	}

	private static class_1792 register(String id, Function<class_1792.class_1793, class_1792> factory,
			class_1792.class_1793 settings) {
		class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(id));
		return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
	}

	private static class_1792 item(String id) {
		return register(id, new class_1792.class_1793());
	}

	private static class_1792 block(String id) {
		return block(id, new class_1792.class_1793());
	}

	private static class_1792 block(String id, class_1792.class_1793 settings) {
		class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60656(id));
		return register(id, s -> new class_1747(block, s), settings.method_63685());
	}

	private static class_1792 food(String id, int nutrition, float saturationModifier) {
		// Foods from this helper carry only nutrition and saturation, so pufferfish, spider_eye,
		// rotten_flesh and raw chicken cause no poison or hunger here, unlike in the game.
		return register(id, new class_1792.class_1793().method_19265(
				new class_4174.class_4175().method_19238(nutrition).method_19237(saturationModifier).method_19242()));
	}

	private static class_1792 food(String id, class_4174 food, class_1814 rarity) {
		// golden_apple gives no regeneration or absorption here, though in the game eating it
		// grants both; enchanted_golden_apple above likewise gives no effects.
		return register(id, new class_1792.class_1793().method_19265(food).method_7894(rarity));
	}

	private static class_1792 potion(String id) {
		return register(id, new class_1792.class_1793().method_7889(1)
				.method_57349(class_9334.field_49651, new class_1844(class_1847.field_8991)));
	}

	private static class_1792 armor(String id, class_1740 material, class_8051 type) {
		class_1792.class_1793 settings = new class_1792.class_1793().method_66332(material, type);
		return register(id, material == class_1740.field_21977 ? settings.method_24359() : settings);
	}
}
