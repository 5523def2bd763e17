// Stand-in for Minecraft's EntityAttributes (class_5134): the vanilla attributes, registered under their ids with default and range.
package net.minecraft;

/**
 * Only these twenty attributes exist here. The game registers more, such as max_absorption,
 * oxygen_bonus and burning_time, and these have no field in this stub.
 */
public final class class_5134 {
	/** MAX_HEALTH */
	public static final class_6880<class_1320> field_23716 = register("max_health", 20.0, 1.0, 1024.0);
	/** FOLLOW_RANGE */
	public static final class_6880<class_1320> field_23717 = register("follow_range", 32.0, 0.0, 2048.0);
	/** KNOCKBACK_RESISTANCE */
	public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0, 0.0, 1.0);
	/** MOVEMENT_SPEED */
	public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7, 0.0, 1024.0);
	/** FLYING_SPEED */
	public static final class_6880<class_1320> field_23720 = register("flying_speed", 0.4, 0.0, 1024.0);
	/** ATTACK_DAMAGE */
	public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0, 0.0, 2048.0);
	/** ATTACK_KNOCKBACK */
	public static final class_6880<class_1320> field_23722 = register("attack_knockback", 0.0, 0.0, 5.0);
	/** ATTACK_SPEED */
	public static final class_6880<class_1320> field_23723 = register("attack_speed", 4.0, 0.0, 1024.0);
	/** ARMOR */
	public static final class_6880<class_1320> field_23724 = register("armor", 0.0, 0.0, 30.0);
	/** ARMOR_TOUGHNESS */
	public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0.0, 0.0, 20.0);
	/** LUCK */
	public static final class_6880<class_1320> field_23726 = register("luck", 0.0, -1024.0, 1024.0);
	/** JUMP_STRENGTH */
	public static final class_6880<class_1320> field_23728 = register("jump_strength", 0.42, 0.0, 32.0);
	/** BLOCK_INTERACTION_RANGE */
	public static final class_6880<class_1320> field_47758 = register("block_interaction_range", 4.5, 0.0, 64.0);
	/** ENTITY_INTERACTION_RANGE */
	public static final class_6880<class_1320> field_47759 = register("entity_interaction_range", 3.0, 0.0, 64.0);
	/** SCALE */
	public static final class_6880<class_1320> field_47760 = register("scale", 1.0, 0.0625, 16.0);
	/** STEP_HEIGHT */
	public static final class_6880<class_1320> field_47761 = register("step_height", 0.6, 0.0, 10.0);
	/** BLOCK_BREAK_SPEED */
	public static final class_6880<class_1320> field_49076 = register("block_break_speed", 1.0, 0.0, 1024.0);
	/** FALL_DAMAGE_MULTIPLIER */
	public static final class_6880<class_1320> field_49077 = register("fall_damage_multiplier", 1.0, 0.0, 100.0);
	/** GRAVITY */
	public static final class_6880<class_1320> field_49078 = register("gravity", 0.08, -1.0, 1.0);
	/** SAFE_FALL_DISTANCE */
	public static final class_6880<class_1320> field_49079 = register("safe_fall_distance", 3.0, -1024.0, 1024.0);

	private class_5134() {
	}

	/**
	 * Every attribute is registered without the tracked flag. In the game some attributes are
	 * tracked and synced to clients, for example max_health and movement_speed.
	 */
	private static class_6880<class_1320> register(String id, double fallback, double min, double max) {
		return class_2378.method_47985(class_7923.field_41190, class_2960.method_60656(id),
				new class_1320("attribute.name." + id, fallback, min, max));
	}
}
