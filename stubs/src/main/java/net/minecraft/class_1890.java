// Stand-in for Minecraft's EnchantmentHelper (class_1890): enchanting a stack at a given level, as the table does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_1890 {
	private class_1890() {
	}

	/**
	 * enchant(random, stack, level, registries, candidates): adds one to three fitting enchantments (more at
	 * higher levels), each at a level that grows with the given level. Curses are never picked. Returns the stack.
	 */
	public static class_1799 method_60133(class_5819 random, class_1799 stack, int level, class_5455 registries,
			Optional<?> candidates) {
		if (stack.method_7960()) {
			return stack;
		}
		class_2378<class_1887> registry = registries.method_30530(class_7924.field_41265);
		List<class_1887> pool = new ArrayList<>(registry.method_10220()
				.filter(e -> !e.isCurse() && e.method_60123(stack)).toList());
		int count = Math.min(pool.size(), 1 + Math.max(0, level) / 15);
		for (int i = 0; i < count; i++) {
			class_1887 picked = pickWeighted(random, pool);
			pool.remove(picked);
			int max = picked.method_8183();
			int lvl = Math.max(1, Math.min(max, (level * max + 29) / 30 - random.method_43048(2)));
			stack.method_7978(registry.method_47983(picked), lvl);
		}
		return stack;
	}

	/** getLevel(enchantment, stack) */
	public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
		return stack.method_58695(class_9334.field_49633, class_9304.field_49385).method_57536(enchantment);
	}

	private static class_1887 pickWeighted(class_5819 random, List<class_1887> pool) {
		int total = 0;
		for (class_1887 e : pool) {
			total += e.method_58445();
		}
		int roll = random.method_43048(Math.max(1, total));
		for (class_1887 e : pool) {
			roll -= e.method_58445();
			if (roll < 0) {
				return e;
			}
		}
		return pool.get(pool.size() - 1);
	}
}
