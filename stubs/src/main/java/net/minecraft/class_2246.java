// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod and the flat worlds use, registered under their vanilla ids.
package net.minecraft;

/**
 * Registers only the vanilla blocks listed here, each under its minecraft id; Minecraft's class
 * registers every vanilla block, so any other vanilla id has no block in this stub. Tnt, white
 * concrete powder, redstone ore, the furnace and the redstone torches are built from the common
 * block or falling-block class rather than Minecraft's own classes for them. The redstone torches
 * give light 7 in every state and the furnace and redstone ore give none, while in Minecraft each
 * gives light (7, 13 and 9) only when lit.
 */
public final class class_2246 {
	/** air */
	public static final class_2248 field_10124 = register("air", new class_2248(settings().air()));
	/** stone */
	public static final class_2248 field_10340 = register("stone", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** granite */
	public static final class_2248 field_10474 = register("granite", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** diorite */
	public static final class_2248 field_10508 = register("diorite", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** andesite */
	public static final class_2248 field_10115 = register("andesite", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** grass_block */
	public static final class_2248 field_10219 = register("grass_block", new class_2248(settings().method_9629(0.6F, 0.6F)));
	/** dirt */
	public static final class_2248 field_10566 = register("dirt", new class_2248(settings().method_9629(0.5F, 0.5F)));
	/** cobblestone */
	public static final class_2248 field_10445 = register("cobblestone", new class_2248(settings().method_9629(2F, 6F).method_29292()));
	/** oak_planks */
	public static final class_2248 field_10161 = register("oak_planks", new class_2248(settings().method_9629(2F, 3F).method_50013()));
	/** spruce_planks */
	public static final class_2248 field_9975 = register("spruce_planks", new class_2248(settings().method_9629(2F, 3F).method_50013()));
	/** dark_oak_planks */
	public static final class_2248 field_10075 = register("dark_oak_planks", new class_2248(settings().method_9629(2F, 3F).method_50013()));
	/** bedrock */
	public static final class_2248 field_9987 = register("bedrock", new class_2248(settings().method_9629(-1F, 3600000F)));
	/** water */
	public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910, settings().method_9629(100F, 100F).method_9634().method_51371().method_42327()));
	/** lava */
	public static final class_2248 field_10164 = register("lava", new class_2404(class_3612.field_15908, settings().method_9629(100F, 100F).method_9631(state -> 15).method_9634().method_51371().method_42327()));
	/** sand */
	public static final class_2248 field_10102 = register("sand", new class_2346(settings().method_9629(0.5F, 0.5F)));
	/** red_sand */
	public static final class_2248 field_10534 = register("red_sand", new class_2346(settings().method_9629(0.5F, 0.5F)));
	/** gravel */
	public static final class_2248 field_10255 = register("gravel", new class_2346(settings().method_9629(0.6F, 0.6F)));
	/** gold_ore */
	public static final class_2248 field_10571 = register("gold_ore", new class_2248(settings().method_9629(3F, 3F).method_29292()));
	/** deepslate_gold_ore */
	public static final class_2248 field_29026 = register("deepslate_gold_ore", new class_2248(settings().method_9629(4.5F, 3F).method_29292()));
	/** iron_ore */
	public static final class_2248 field_10212 = register("iron_ore", new class_2248(settings().method_9629(3F, 3F).method_29292()));
	/** deepslate_iron_ore */
	public static final class_2248 field_29027 = register("deepslate_iron_ore", new class_2248(settings().method_9629(4.5F, 3F).method_29292()));
	/** coal_ore */
	public static final class_2248 field_10418 = register("coal_ore", new class_2431(class_6019.method_35017(0, 2), settings().method_9629(3F, 3F).method_29292()));
	/** deepslate_coal_ore */
	public static final class_2248 field_29219 = register("deepslate_coal_ore", new class_2431(class_6019.method_35017(0, 2), settings().method_9629(4.5F, 3F).method_29292()));
	/** nether_gold_ore */
	public static final class_2248 field_23077 = register("nether_gold_ore", new class_2431(class_6019.method_35017(0, 1), settings().method_9629(3F, 3F).method_29292()));
	/** oak_log */
	public static final class_2248 field_10431 = register("oak_log", new class_2248(settings().method_9629(2F, 2F).method_50013()));
	/** spruce_log */
	public static final class_2248 field_10037 = register("spruce_log", new class_2248(settings().method_9629(2F, 2F).method_50013()));
	/** oak_leaves */
	public static final class_2248 field_10503 = register("oak_leaves", new class_2397(settings().method_9629(0.2F, 0.2F).method_50013().method_22488()));
	/** glass */
	public static final class_2248 field_10033 = register("glass", new class_2248(settings().method_9629(0.3F, 0.3F).method_22488()));
	/** lapis_ore */
	public static final class_2248 field_10090 = register("lapis_ore", new class_2431(class_6019.method_35017(2, 5), settings().method_9629(3F, 3F).method_29292()));
	/** dispenser */
	public static final class_2248 field_10200 = register("dispenser", new class_2315(settings().method_9629(3.5F, 3.5F).method_29292()));
	/** white_wool */
	public static final class_2248 field_10446 = register("white_wool", new class_2248(settings().method_9629(0.8F, 0.8F).method_50013()));
	/** lime_wool */
	public static final class_2248 field_10028 = register("lime_wool", new class_2248(settings().method_9629(0.8F, 0.8F).method_50013()));
	/** yellow_wool */
	public static final class_2248 field_10490 = register("yellow_wool", new class_2248(settings().method_9629(0.8F, 0.8F).method_50013()));
	/** blue_wool */
	public static final class_2248 field_10514 = register("blue_wool", new class_2248(settings().method_9629(0.8F, 0.8F).method_50013()));
	/** red_wool */
	public static final class_2248 field_10314 = register("red_wool", new class_2248(settings().method_9629(0.8F, 0.8F).method_50013()));
	/** black_wool */
	public static final class_2248 field_10146 = register("black_wool", new class_2248(settings().method_9629(0.8F, 0.8F).method_50013()));
	/** cobweb */
	public static final class_2248 field_10343 = register("cobweb", new class_2248(settings().method_9629(4F, 4F).method_9634().method_29292()));
	/** short_grass */
	public static final class_2248 field_10479 = register("short_grass", new class_2248(settings().method_9629(0F, 0F).method_9634().method_51371().method_50013()));
	/** dandelion */
	public static final class_2248 field_10182 = register("dandelion", new class_2248(settings().method_9629(0F, 0F).method_9634()));
	/** poppy */
	public static final class_2248 field_10449 = register("poppy", new class_2248(settings().method_9629(0F, 0F).method_9634()));
	/** gold_block */
	public static final class_2248 field_10205 = register("gold_block", new class_2248(settings().method_9629(3F, 6F).method_29292()));
	/** iron_block */
	public static final class_2248 field_10085 = register("iron_block", new class_2248(settings().method_9629(5F, 6F).method_29292()));
	/** tnt */
	public static final class_2248 field_10375 = register("tnt", new class_2248(settings().method_9629(0F, 0F).method_50013()));
	/** bookshelf */
	public static final class_2248 field_10504 = register("bookshelf", new class_2248(settings().method_9629(1.5F, 1.5F).method_50013()));
	/** mossy_cobblestone */
	public static final class_2248 field_9989 = register("mossy_cobblestone", new class_2248(settings().method_9629(2F, 6F).method_29292()));
	/** obsidian */
	public static final class_2248 field_10540 = register("obsidian", new class_2248(settings().method_9629(50F, 1200F).method_29292()));
	/** torch */
	public static final class_2248 field_10336 = register("torch", new class_2248(settings().method_9629(0F, 0F).method_9634().method_9631(state -> 14)));
	/** wall_torch */
	public static final class_2248 field_10099 = register("wall_torch", new class_2248(settings().method_9629(0F, 0F).method_9634().method_9631(state -> 14)));
	/** fire */
	public static final class_2248 field_10036 = register("fire", new class_4770(settings().method_9629(0F, 0F).method_9634().method_51371().method_9631(state -> 15).method_42327(), 1.0F));
	/** soul_fire */
	public static final class_2248 field_22089 = register("soul_fire", new class_4770(settings().method_9629(0F, 0F).method_9634().method_51371().method_9631(state -> 10).method_42327(), 2.0F));
	/** chest */
	public static final class_2248 field_10034 = register("chest", new class_2281(settings().method_9629(2.5F, 2.5F).partial()));
	/** diamond_ore */
	public static final class_2248 field_10442 = register("diamond_ore", new class_2431(class_6019.method_35017(3, 7), settings().method_9629(3F, 3F).method_29292()));
	/** deepslate_diamond_ore */
	public static final class_2248 field_29029 = register("deepslate_diamond_ore", new class_2431(class_6019.method_35017(3, 7), settings().method_9629(4.5F, 3F).method_29292()));
	/** diamond_block */
	public static final class_2248 field_10201 = register("diamond_block", new class_2248(settings().method_9629(5F, 6F).method_29292()));
	/** crafting_table */
	public static final class_2248 field_9980 = register("crafting_table", new class_2248(settings().method_9629(2.5F, 2.5F).method_50013()));
	/** furnace */
	public static final class_2248 field_10181 = register("furnace", new class_2248(settings().method_9629(3.5F, 3.5F).method_29292()));
	/** redstone_ore */
	public static final class_2248 field_10080 = register("redstone_ore", new class_2248(settings().method_9629(3F, 3F).method_29292()));
	/** redstone_torch */
	public static final class_2248 field_10523 = register("redstone_torch", new class_2248(settings().method_9629(0F, 0F).method_9634().method_9631(state -> 7)));
	/** redstone_wall_torch */
	public static final class_2248 field_10301 = register("redstone_wall_torch", new class_2248(settings().method_9629(0F, 0F).method_9634().method_9631(state -> 7)));
	/** snow */
	public static final class_2248 field_10477 = register("snow", new class_2248(settings().method_9629(0.1F, 0.1F).partial().method_51371().method_29292()));
	/** ice */
	public static final class_2248 field_10295 = register("ice", new class_2248(settings().method_9629(0.5F, 0.5F).method_22488()));
	/** snow_block */
	public static final class_2248 field_10491 = register("snow_block", new class_2248(settings().method_9629(0.2F, 0.2F).method_29292()));
	/** cactus */
	public static final class_2248 field_10029 = register("cactus", new class_2248(settings().method_9629(0.4F, 0.4F).partial()));
	/** clay */
	public static final class_2248 field_10460 = register("clay", new class_2248(settings().method_9629(0.6F, 0.6F)));
	/** pumpkin */
	public static final class_2248 field_10261 = register("pumpkin", new class_2248(settings().method_9629(1F, 1F)));
	/** carved_pumpkin */
	public static final class_2248 field_10147 = register("carved_pumpkin", new class_2248(settings().method_9629(1F, 1F)));
	/** jack_o_lantern */
	public static final class_2248 field_10009 = register("jack_o_lantern", new class_2248(settings().method_9629(1F, 1F).method_9631(state -> 15)));
	/** netherrack */
	public static final class_2248 field_10515 = register("netherrack", new class_2248(settings().method_9629(0.4F, 0.4F).method_29292()));
	/** soul_sand */
	public static final class_2248 field_10114 = register("soul_sand", new class_2248(settings().method_9629(0.5F, 0.5F)));
	/** soul_soil */
	public static final class_2248 field_22090 = register("soul_soil", new class_2248(settings().method_9629(0.5F, 0.5F)));
	/** basalt */
	public static final class_2248 field_22091 = register("basalt", new class_2248(settings().method_9629(1.25F, 4.2F).method_29292()));
	/** soul_torch */
	public static final class_2248 field_22092 = register("soul_torch", new class_2248(settings().method_9629(0F, 0F).method_9634().method_9631(state -> 10)));
	/** soul_wall_torch */
	public static final class_2248 field_22093 = register("soul_wall_torch", new class_2248(settings().method_9629(0F, 0F).method_9634().method_9631(state -> 10)));
	/** glowstone */
	public static final class_2248 field_10171 = register("glowstone", new class_2248(settings().method_9629(0.3F, 0.3F).method_9631(state -> 15)));
	/** cake */
	public static final class_2248 field_10183 = register("cake", new class_2248(settings().method_9629(0.5F, 0.5F).partial()));
	/** red_stained_glass */
	public static final class_2248 field_10272 = register("red_stained_glass", new class_2248(settings().method_9629(0.3F, 0.3F).method_22488()));
	/** stone_bricks */
	public static final class_2248 field_10056 = register("stone_bricks", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** mossy_stone_bricks */
	public static final class_2248 field_10065 = register("mossy_stone_bricks", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** cracked_stone_bricks */
	public static final class_2248 field_10416 = register("cracked_stone_bricks", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** chiseled_stone_bricks */
	public static final class_2248 field_10552 = register("chiseled_stone_bricks", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** infested_stone */
	public static final class_2248 field_10277 = register("infested_stone", new class_2384(field_10340, settings().method_9629(0.75F, 0.75F)));
	/** infested_cobblestone */
	public static final class_2248 field_10492 = register("infested_cobblestone", new class_2384(field_10445, settings().method_9629(1F, 0.75F)));
	/** infested_stone_bricks */
	public static final class_2248 field_10387 = register("infested_stone_bricks", new class_2384(field_10056, settings().method_9629(0.75F, 0.75F)));
	/** infested_mossy_stone_bricks */
	public static final class_2248 field_10480 = register("infested_mossy_stone_bricks", new class_2384(field_10065, settings().method_9629(0.75F, 0.75F)));
	/** infested_cracked_stone_bricks */
	public static final class_2248 field_10100 = register("infested_cracked_stone_bricks", new class_2384(field_10416, settings().method_9629(0.75F, 0.75F)));
	/** infested_chiseled_stone_bricks */
	public static final class_2248 field_10176 = register("infested_chiseled_stone_bricks", new class_2384(field_10552, settings().method_9629(0.75F, 0.75F)));
	/** iron_bars */
	public static final class_2248 field_10576 = register("iron_bars", new class_2248(settings().method_9629(5F, 6F).partial().method_29292()));
	/** nether_bricks */
	public static final class_2248 field_10266 = register("nether_bricks", new class_2248(settings().method_9629(2F, 6F).method_29292()));
	/** end_stone */
	public static final class_2248 field_10471 = register("end_stone", new class_2248(settings().method_9629(3F, 9F).method_29292()));
	/** emerald_ore */
	public static final class_2248 field_10013 = register("emerald_ore", new class_2431(class_6019.method_35017(3, 7), settings().method_9629(3F, 3F).method_29292()));
	/** emerald_block */
	public static final class_2248 field_10234 = register("emerald_block", new class_2248(settings().method_9629(5F, 6F).method_29292()));
	/** cobblestone_wall */
	public static final class_2248 field_10625 = register("cobblestone_wall", new class_2248(settings().method_9629(2F, 6F).partial().method_29292()));
	/** player_head */
	public static final class_2248 field_10432 = register("player_head", new class_2248(settings().method_9629(1F, 1F).partial()));
	/** anvil */
	public static final class_2248 field_10535 = register("anvil", new class_2346(settings().method_9629(5F, 1200F).partial().method_29292()));
	/** nether_quartz_ore */
	public static final class_2248 field_10213 = register("nether_quartz_ore", new class_2431(class_6019.method_35017(2, 5), settings().method_9629(3F, 3F).method_29292()));
	/** hay_block */
	public static final class_2248 field_10359 = register("hay_block", new class_2248(settings().method_9629(0.5F, 0.5F).method_50013()));
	/** packed_ice */
	public static final class_2248 field_10225 = register("packed_ice", new class_2248(settings().method_9629(0.5F, 0.5F)));
	/** sea_lantern */
	public static final class_2248 field_10174 = register("sea_lantern", new class_2248(settings().method_9629(0.3F, 0.3F).method_9631(state -> 15)));
	/** smooth_stone */
	public static final class_2248 field_10360 = register("smooth_stone", new class_2248(settings().method_9629(2F, 6F).method_29292()));
	/** smooth_quartz */
	public static final class_2248 field_9978 = register("smooth_quartz", new class_2248(settings().method_9629(2F, 6F).method_29292()));
	/** spruce_fence */
	public static final class_2248 field_10020 = register("spruce_fence", new class_2248(settings().method_9629(2F, 3F).partial().method_50013()));
	/** end_rod */
	public static final class_2248 field_10455 = register("end_rod", new class_2248(settings().method_9629(0F, 0F).partial().method_9631(state -> 14)));
	/** chorus_flower */
	public static final class_2248 field_10528 = register("chorus_flower", new class_2248(settings().method_9629(0.4F, 0.4F).partial()));
	/** purpur_block */
	public static final class_2248 field_10286 = register("purpur_block", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** purpur_pillar */
	public static final class_2248 field_10505 = register("purpur_pillar", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** end_stone_bricks */
	public static final class_2248 field_10462 = register("end_stone_bricks", new class_2248(settings().method_9629(3F, 9F).method_29292()));
	/** magma_block */
	public static final class_2248 field_10092 = register("magma_block", new class_2248(settings().method_9629(0.5F, 0.5F).method_29292().method_9631(state -> 3)));
	/** red_nether_bricks */
	public static final class_2248 field_9986 = register("red_nether_bricks", new class_2248(settings().method_9629(2F, 6F).method_29292()));
	/** white_concrete_powder */
	public static final class_2248 field_10197 = register("white_concrete_powder", new class_2346(settings().method_9629(0.5F, 0.5F)));
	/** lantern */
	public static final class_2248 field_16541 = register("lantern", new class_2248(settings().method_9629(3.5F, 3.5F).partial().method_29292().method_9631(state -> 15)));
	/** soul_lantern */
	public static final class_2248 field_22110 = register("soul_lantern", new class_2248(settings().method_9629(3.5F, 3.5F).partial().method_29292().method_9631(state -> 10)));
	/** ancient_debris */
	public static final class_2248 field_22109 = register("ancient_debris", new class_2248(settings().method_9629(30F, 1200F).method_29292()));
	/** blackstone */
	public static final class_2248 field_23869 = register("blackstone", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** polished_blackstone */
	public static final class_2248 field_23873 = register("polished_blackstone", new class_2248(settings().method_9629(2F, 6F).method_29292()));
	/** polished_blackstone_bricks */
	public static final class_2248 field_23874 = register("polished_blackstone_bricks", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** chiseled_polished_blackstone */
	public static final class_2248 field_23876 = register("chiseled_polished_blackstone", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** polished_blackstone_brick_wall */
	public static final class_2248 field_23879 = register("polished_blackstone_brick_wall", new class_2248(settings().method_9629(1.5F, 6F).partial().method_29292()));
	/** gilded_blackstone */
	public static final class_2248 field_23880 = register("gilded_blackstone", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** polished_blackstone_pressure_plate */
	public static final class_2248 field_23863 = register("polished_blackstone_pressure_plate", new class_2248(settings().method_9629(0.5F, 0.5F).method_9634().method_29292()));
	/** amethyst_block */
	public static final class_2248 field_27159 = register("amethyst_block", new class_2248(settings().method_9629(1.5F, 1.5F).method_29292()));
	/** powder_snow */
	public static final class_2248 field_27879 = register("powder_snow", new class_2248(settings().method_9629(0.25F, 0.25F).method_9634()));
	/** tuff */
	public static final class_2248 field_27165 = register("tuff", new class_2248(settings().method_9629(1.5F, 6F).method_29292()));
	/** deepslate */
	public static final class_2248 field_28888 = register("deepslate", new class_2248(settings().method_9629(3F, 6F).method_29292()));
	/** cobbled_deepslate */
	public static final class_2248 field_29031 = register("cobbled_deepslate", new class_2248(settings().method_9629(3.5F, 6F).method_29292()));
	/** polished_deepslate */
	public static final class_2248 field_28892 = register("polished_deepslate", new class_2248(settings().method_9629(3.5F, 6F).method_29292()));
	/** deepslate_tiles */
	public static final class_2248 field_28896 = register("deepslate_tiles", new class_2248(settings().method_9629(3.5F, 6F).method_29292()));
	/** deepslate_bricks */
	public static final class_2248 field_28900 = register("deepslate_bricks", new class_2248(settings().method_9629(3.5F, 6F).method_29292()));
	/** chiseled_deepslate */
	public static final class_2248 field_28904 = register("chiseled_deepslate", new class_2248(settings().method_9629(3.5F, 6F).method_29292()));
	/** cracked_deepslate_tiles */
	public static final class_2248 field_29223 = register("cracked_deepslate_tiles", new class_2248(settings().method_9629(3.5F, 6F).method_29292()));
	/** mud */
	public static final class_2248 field_37576 = register("mud", new class_2248(settings().method_9629(0.5F, 0.5F)));
	/** end_portal_frame */
	public static final class_2248 field_10398 = register("end_portal_frame", new class_2248(settings().method_9629(-1F, 3600000F).partial().method_9631(state -> 1)));

	private class_2246() {
	}

	/**
	 * Ice and packed ice get no slipperiness in their chained settings, while Minecraft sets 0.98
	 * on both.
	 */
	private static class_4970.class_2251 settings() {
		return class_4970.class_2251.method_9637();
	}

	private static class_2248 register(String path, class_2248 block) {
		class_2960 id = class_2960.method_60656(path);
		return class_2378.method_39197(class_7923.field_41175, class_5321.method_29179(class_7924.field_41254, id), block);
	}
}
