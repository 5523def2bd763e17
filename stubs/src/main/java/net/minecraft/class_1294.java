// Stand-in for Minecraft's StatusEffects (class_1294): the vanilla effects, registered under their ids, with plain behaviour.
package net.minecraft;

/**
 * Each effect here acts only through its attribute changes and its ticker, unlike Minecraft:
 * absorption, bad omen, infested, oozing, weaving and wind charged do nothing, and instant health
 * heals and instant damage hurts every entity, where Minecraft reverses both for undead mobs.
 */
public final class class_1294 {
	/** SPEED */
	public static final class_6880<class_1291> field_5904 = register("speed", new class_1291(true, 0x33EBFF)
			.method_5566(class_5134.field_23719, 0.2, class_1322.class_1323.field_6331));
	/** SLOWNESS */
	public static final class_6880<class_1291> field_5909 = register("slowness", new class_1291(false, 0x8BAFE0)
			.method_5566(class_5134.field_23719, -0.15, class_1322.class_1323.field_6331));
	/** HASTE */
	public static final class_6880<class_1291> field_5917 = register("haste", new class_1291(true, 0xD9C043)
			.method_5566(class_5134.field_23723, 0.1, class_1322.class_1323.field_6331));
	/** MINING_FATIGUE */
	public static final class_6880<class_1291> field_5901 = register("mining_fatigue", new class_1291(false, 0x4A4217)
			.method_5566(class_5134.field_23723, -0.1, class_1322.class_1323.field_6331));
	/** STRENGTH */
	public static final class_6880<class_1291> field_5910 = register("strength", new class_1291(true, 0xFFC700)
			.method_5566(class_5134.field_23721, 3.0, class_1322.class_1323.field_6328));
	/** INSTANT_HEALTH */
	public static final class_6880<class_1291> field_5915 = register("instant_health", new class_1291(true, 0xF82423,
			(world, entity, amp, left) -> entity.method_6025(4 << Math.min(amp, 8))));
	/** INSTANT_DAMAGE */
	public static final class_6880<class_1291> field_5921 = register("instant_damage", new class_1291(false, 0xA9656A,
			(world, entity, amp, left) -> entity.method_64397(world, entity.method_48923().method_48831(), 6 << Math.min(amp, 8))));
	/** JUMP_BOOST */
	public static final class_6880<class_1291> field_5913 = register("jump_boost", new class_1291(true, 0xFDFF84)
			.method_5566(class_5134.field_49079, 1.0, class_1322.class_1323.field_6328));
	/** NAUSEA */
	public static final class_6880<class_1291> field_5916 = register("nausea", new class_1291(false, 0x551D4A));
	/** REGENERATION: heals one point every 50 ticks, halved per level */
	public static final class_6880<class_1291> field_5924 = register("regeneration", new class_1291(true, 0xCD5CAB,
			(world, entity, amp, left) -> {
				if (left % Math.max(1, 50 >> amp) == 0 && entity.method_6032() < entity.method_6063()) {
					entity.method_6025(1.0F);
				}
			}));
	/** RESISTANCE (damage is cut by 20% per level in LivingEntity) */
	public static final class_6880<class_1291> field_5907 = register("resistance", new class_1291(true, 0x9146F0));
	/** FIRE_RESISTANCE */
	public static final class_6880<class_1291> field_5918 = register("fire_resistance", new class_1291(true, 0xFF9900));
	/** WATER_BREATHING */
	public static final class_6880<class_1291> field_5923 = register("water_breathing", new class_1291(true, 0x98DAC0));
	/** INVISIBILITY */
	public static final class_6880<class_1291> field_5905 = register("invisibility", new class_1291(true, 0xF6F6F6));
	/** BLINDNESS */
	public static final class_6880<class_1291> field_5919 = register("blindness", new class_1291(false, 0x1F1F23));
	/** NIGHT_VISION */
	public static final class_6880<class_1291> field_5925 = register("night_vision", new class_1291(true, 0xC2FF66));
	/** HUNGER: adds exhaustion every tick */
	public static final class_6880<class_1291> field_5903 = register("hunger", new class_1291(false, 0x587653,
			(world, entity, amp, left) -> {
				if (entity instanceof class_1657 player) {
					player.method_7344().method_7583(0.005F * (amp + 1));
				}
			}));
	/** WEAKNESS */
	public static final class_6880<class_1291> field_5911 = register("weakness", new class_1291(false, 0x484D48)
			.method_5566(class_5134.field_23721, -4.0, class_1322.class_1323.field_6328));
	/** POISON: one point every 25 ticks (halved per level), never below one health */
	public static final class_6880<class_1291> field_5899 = register("poison", new class_1291(false, 0x87A363,
			(world, entity, amp, left) -> {
				if (left % Math.max(1, 25 >> amp) == 0 && entity.method_6032() > 1.0F) {
					entity.method_64397(world, entity.method_48923().method_48831(), 1.0F);
				}
			}));
	/** WITHER: one point every 40 ticks (halved per level) */
	public static final class_6880<class_1291> field_5920 = register("wither", new class_1291(false, 0x736156,
			(world, entity, amp, left) -> {
				if (left % Math.max(1, 40 >> amp) == 0) {
					entity.method_64397(world, entity.method_48923().method_48832(), 1.0F);
				}
			}));
	/** HEALTH_BOOST */
	public static final class_6880<class_1291> field_5914 = register("health_boost", new class_1291(true, 0xF87D23)
			.method_5566(class_5134.field_23716, 4.0, class_1322.class_1323.field_6328));
	/** ABSORPTION */
	public static final class_6880<class_1291> field_5898 = register("absorption", new class_1291(true, 0x2552A5));
	/** GLOWING */
	public static final class_6880<class_1291> field_5912 = register("glowing", new class_1291(false, 0x94A061));
	/** LEVITATION: pulls upward, faster per level */
	public static final class_6880<class_1291> field_5902 = register("levitation", new class_1291(false, 0xCEFFFF,
			(world, entity, amp, left) -> {
				class_243 v = entity.method_18798();
				entity.method_18800(v.field_1352, v.field_1351 + (0.05 * (amp + 1) - v.field_1351) * 0.2, v.field_1350);
				entity.field_6017 = 0;
			}));
	/** LUCK */
	public static final class_6880<class_1291> field_5926 = register("luck", new class_1291(true, 0x59C106)
			.method_5566(class_5134.field_23726, 1.0, class_1322.class_1323.field_6328));
	/** UNLUCK (bad luck) */
	public static final class_6880<class_1291> field_5908 = register("unluck", new class_1291(false, 0xC0A44D)
			.method_5566(class_5134.field_23726, -1.0, class_1322.class_1323.field_6328));
	/** SLOW_FALLING (gravity and fall damage handled in LivingEntity) */
	public static final class_6880<class_1291> field_5906 = register("slow_falling", new class_1291(true, 0xF3CFB9));
	/** DOLPHINS_GRACE */
	public static final class_6880<class_1291> field_5900 = register("dolphins_grace", new class_1291(true, 0x88A3BE));
	/** BAD_OMEN */
	public static final class_6880<class_1291> field_16595 = register("bad_omen", new class_1291(false, 0x0B6138));
	/** DARKNESS */
	public static final class_6880<class_1291> field_38092 = register("darkness", new class_1291(false, 0x292721));
	/** WIND_CHARGED */
	public static final class_6880<class_1291> field_50118 = register("wind_charged", new class_1291(false, 0xBDC9FF));
	/** WEAVING */
	public static final class_6880<class_1291> field_50119 = register("weaving", new class_1291(false, 0x78695A));
	/** OOZING */
	public static final class_6880<class_1291> field_50120 = register("oozing", new class_1291(false, 0x99FFA3));
	/** INFESTED */
	public static final class_6880<class_1291> field_50121 = register("infested", new class_1291(false, 0x8C9B8C));

	private class_1294() {
	}

	private static class_6880<class_1291> register(String id, class_1291 effect) {
		return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(id), effect);
	}
}
