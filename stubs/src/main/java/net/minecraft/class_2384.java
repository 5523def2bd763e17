// Stand-in for Minecraft's InfestedBlock (class_2384): silverfish-infested copies of stone-like blocks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2384 extends class_2248 {
	private static final Map<class_2248, class_2248> REGULAR_TO_INFESTED = new HashMap<>();
	private final class_2248 regularBlock;

	public class_2384(class_2248 regularBlock, class_4970.class_2251 settings) {
		super(settings);
		this.regularBlock = regularBlock;
		synchronized (REGULAR_TO_INFESTED) {
			REGULAR_TO_INFESTED.put(regularBlock, this);
		}
	}

	/** getRegularBlock() */
	public class_2248 method_10271() {
		return regularBlock;
	}

	/** isInfestable(state): whether an infested version of this block exists */
	public static boolean method_10269(class_2680 state) {
		synchronized (REGULAR_TO_INFESTED) {
			return REGULAR_TO_INFESTED.containsKey(state.method_26204());
		}
	}

	/** fromRegularState(state): the infested version's default state */
	public static class_2680 method_36366(class_2680 regular) {
		class_2248 infested;
		synchronized (REGULAR_TO_INFESTED) {
			infested = REGULAR_TO_INFESTED.get(regular.method_26204());
		}
		if (infested == null) {
			throw new IllegalArgumentException("Not infestable: " + regular);
		}
		return infested.method_9564();
	}

	/** toRegularState(state) */
	public class_2680 method_36367(class_2680 state) {
		// The given state is ignored and the regular block's default state returned, unlike
		// Minecraft, which copies the given state's properties, such as an axis.
		return regularBlock.method_9564();
	}

	@Override
	public java.util.List<class_1799> drops(class_2680 state) {
		return java.util.List.of();
	}
}
