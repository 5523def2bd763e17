// Stand-in for ChaosCore's CoreItems: the chip items (chaoscore:chip_1/chip_10/chip_100) and the casino items, registered on class load.
package net.chaoscore.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.chaoscore.ChaosCore;
import net.chaoscore.entity.DiceSlimeEntity;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class CoreItems {
	private static final List<class_1792> ALL = new ArrayList<>();

	public static final class_1792 CHIP_1 = register("chip_1", class_1792::new, new class_1792.class_1793());
	public static final class_1792 CHIP_10 = register("chip_10", class_1792::new, new class_1792.class_1793());
	public static final class_1792 CHIP_100 = register("chip_100", class_1792::new, new class_1792.class_1793());
	public static final class_1792 LUCKY_SEVEN = register("lucky_seven", class_1792::new, new class_1792.class_1793().method_7889(1));
	public static final class_1792 FREE_SPIN_TICKET = register("free_spin_ticket", class_1792::new, new class_1792.class_1793());
	public static final class_1792 DICE_SLIME_SPAWN_EGG = register("dice_slime_spawn_egg", class_1826::new,
		new class_1792.class_1793().method_72499(DiceSlimeEntity.TYPE));

	private CoreItems() {
	}

	/** Every ChaosCore item, in registration order. */
	public static List<class_1792> all() {
		return List.copyOf(ALL);
	}

	/** One stack of each item, for a creative tab. */
	public static List<class_1799> creativeItems() {
		List<class_1799> stacks = new ArrayList<>();
		for (class_1792 item : ALL) stacks.add(new class_1799(item));
		return stacks;
	}

	private static class_1792 register(String path, Function<class_1792.class_1793, class_1792> factory,
			class_1792.class_1793 settings) {
		class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, ChaosCore.id(path));
		class_1792 item = class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
		ALL.add(item);
		return item;
	}
}
