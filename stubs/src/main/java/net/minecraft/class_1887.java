// Stand-in for Minecraft's Enchantment (class_1887): a data-driven enchantment (name, max level, weight, which items it fits).
package net.minecraft;

import java.util.function.Predicate;

public final class class_1887 {
	private final class_2561 description;
	private final int maxLevel;
	private final int weight;
	private final boolean curse;
	private final Predicate<class_1799> supported;

	public class_1887(class_2561 description, int maxLevel, int weight, boolean curse, Predicate<class_1799> supported) {
		this.description = description;
		this.maxLevel = maxLevel;
		this.weight = weight;
		this.curse = curse;
		this.supported = supported;
	}

	/** description() */
	public class_2561 comp_2686() {
		return description;
	}

	/** getMaxLevel() */
	public int method_8183() {
		return maxLevel;
	}

	/** getMinLevel() */
	public int method_8187() {
		return 1;
	}

	/** getWeight() */
	public int method_58445() {
		return weight;
	}

	/** isSupportedItem(stack): whether this enchantment can go on the stack's item */
	public boolean method_60123(class_1799 stack) {
		return supported.test(stack);
	}

	public boolean isCurse() {
		return curse;
	}

	@Override
	public String toString() {
		return "Enchantment " + description.getString();
	}
}
