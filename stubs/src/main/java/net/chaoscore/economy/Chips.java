// Stand-in for ChaosCore's Chips: a player's chip balance is the chip items in the inventory (value, take with change, give, compact).
package net.chaoscore.economy;

import net.chaoscore.item.CoreItems;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class Chips {
	private Chips() {
	}

	/** The chip item of a value (1, 10 or 100). */
	public static class_1792 item(long value) {
		if (value == 1) return CoreItems.CHIP_1;
		if (value == 10) return CoreItems.CHIP_10;
		if (value == 100) return CoreItems.CHIP_100;
		throw new IllegalArgumentException("No chip of value " + value);
	}

	/** The value of one chip of this stack's item, or 0 when it is no chip. */
	public static long unitValue(class_1799 stack) {
		if (stack.method_7960()) return 0;
		for (long value : ChipMath.VALUES) {
			if (stack.method_31574(item(value))) return value;
		}
		return 0;
	}

	/** Total chip value in the player's inventory. */
	public static long value(class_1657 player) {
		class_1661 inventory = player.method_31548();
		long total = 0;
		for (int i = 0; i < inventory.method_5439(); i++) {
			class_1799 stack = inventory.method_5438(i);
			total += unitValue(stack) * stack.method_7947();
		}
		return total;
	}

	/**
	 * Removes chips worth the amount, smallest chips first, and gives back change when a larger chip had to be
	 * broken. False (nothing taken) when the player holds less than that.
	 */
	public static boolean take(class_1657 player, long amount) {
		if (amount <= 0) return amount == 0;
		if (value(player) < amount) return false;
		class_1661 inventory = player.method_31548();
		long left = amount;
		for (int v = ChipMath.VALUES.length - 1; v >= 0 && left > 0; v--) {
			long value = ChipMath.VALUES[v];
			for (int i = 0; i < inventory.method_5439() && left > 0; i++) {
				class_1799 stack = inventory.method_5438(i);
				if (unitValue(stack) != value) continue;
				int count = stack.method_7947();
				int used = (int) Math.min(count, (left + value - 1) / value);
				left -= used * value;
				if (used == count) inventory.method_5447(i, class_1799.field_8037);
				else stack.method_7934(used);
			}
		}
		if (left < 0) give(player, -left);
		return true;
	}

	/** Adds chips worth the amount, as few chips as possible; what does not fit is dropped at the player. */
	public static void give(class_1657 player, long amount) {
		int[] counts = ChipMath.breakdown(amount);
		for (int i = 0; i < counts.length; i++) {
			for (int left = counts[i]; left > 0; ) {
				int size = Math.min(64, left);
				insertOrDrop(player, new class_1799(item(ChipMath.VALUES[i]), size));
				left -= size;
			}
		}
	}

	/** Exchanges all chips for the fewest chips of the same total value. */
	public static void compact(class_1657 player) {
		long total = value(player);
		class_1661 inventory = player.method_31548();
		for (int i = 0; i < inventory.method_5439(); i++) {
			if (unitValue(inventory.method_5438(i)) > 0) inventory.method_5447(i, class_1799.field_8037);
		}
		give(player, total);
	}

	private static void insertOrDrop(class_1657 player, class_1799 stack) {
		player.method_31548().method_7394(stack);
		if (!stack.method_7960()) player.method_7328(stack, false);
	}
}
