// Stand-in for Minecraft's TrackTargetGoal (class_1405): base of the target goals; keeps a target while it stays valid and in follow range.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
	protected final class_1308 mob;
	protected final boolean checkVisibility;
	protected class_1309 target;

	protected class_1405(class_1308 mob, boolean checkVisibility) {
		this.mob = mob;
		this.checkVisibility = checkVisibility;
		method_6265(EnumSet.of(class_1352.class_4134.field_18408));
	}

	@Override
	public boolean method_6266() {
		class_1309 current = mob.method_5968();
		if (current == null) {
			current = target;
		}
		return current != null && method_6328(mob, current) && mob.isWithinFollowRange(current);
	}

	@Override
	public void method_6270() {
		mob.method_5980(null);
		target = null;
	}

	/** canTrack(mob, target): alive, not the mob itself, not a spectator or creative player */
	public static boolean method_6328(class_1308 mob, class_1309 target) {
		return target != null && target != mob && target.method_5805() && !target.method_31481()
				&& target.method_73183() == mob.method_73183()
				&& !(target instanceof class_1657 player && (player.method_7325() || player.method_68878()));
	}
}
