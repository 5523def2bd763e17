// Stand-in for Minecraft's FluidTags (class_3486): fluid tag keys, with their members.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public final class class_3486 {
	private static final class_5321<class_2378<class_3611>> FLUID = class_5321.method_29180(class_2960.method_60656("fluid"));

	/** WATER */
	public static final class_6862<class_3611> field_15517 = class_6862.method_40092(FLUID, class_2960.method_60656("water"));
	/** LAVA */
	public static final class_6862<class_3611> field_15518 = class_6862.method_40092(FLUID, class_2960.method_60656("lava"));

	private static final Map<class_6862<class_3611>, Set<class_3611>> MEMBERS = Map.of(
			field_15517, Set.of(class_3612.field_15910),
			field_15518, Set.of(class_3612.field_15908));

	private class_3486() {
	}

	/** Whether the fluid is in the tag. */
	public static boolean contains(class_6862<class_3611> tag, class_3611 fluid) {
		Set<class_3611> members = MEMBERS.get(tag);
		return members != null && members.contains(fluid);
	}
}
