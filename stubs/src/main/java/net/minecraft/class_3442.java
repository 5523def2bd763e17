// Stand-in for Minecraft's ServerStatHandler (class_3442): a player's statistic counters.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
	private final Map<class_3445<?>, Integer> values = new HashMap<>();

	/** getStat(stat): 0 when never counted */
	public int method_15025(class_3445<?> stat) {
		return values.getOrDefault(stat, 0);
	}

	/** setStat(player, stat, value) */
	public void method_15023(class_1657 player, class_3445<?> stat, int value) {
		values.put(stat, value);
	}

	/** increaseStat(player, stat, amount) */
	public void method_15022(class_1657 player, class_3445<?> stat, int amount) {
		method_15023(player, stat, (int) Math.min((long) method_15025(stat) + amount, Integer.MAX_VALUE));
	}
}
