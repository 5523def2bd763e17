// Stand-in for Minecraft's EntityPredicates (class_1301): common entity filters.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1301 {
	/** VALID_ENTITY: alive */
	public static final Predicate<class_1297> field_6154 = class_1297::method_5805;
	/** EXCEPT_SPECTATOR: anything but spectating players */
	public static final Predicate<class_1297> field_6155 = entity -> !entity.method_7325();
	/** EXCEPT_CREATIVE_OR_SPECTATOR: anything but creative or spectating players */
	public static final Predicate<class_1297> field_6156 = entity -> !(entity instanceof class_1657 player)
			|| !player.method_7325() && !player.method_68878();

	private class_1301() {
	}
}
