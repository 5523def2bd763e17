// Stand-in for Minecraft's EscapeDangerGoal (class_1374): a hurt or burning mob runs off to a random spot.
package net.minecraft;

import java.util.EnumSet;

/**
 * Unlike the game's goal, burning mobs here never seek nearby water before fleeing.
 */
public class class_1374 extends class_1352 {
	protected final class_1314 mob;
	protected final double speed;
	private class_243 target;

	public class_1374(class_1314 mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		method_6265(EnumSet.of(class_1352.class_4134.field_18405));
	}

	protected boolean isInDanger() {
		return mob.method_6065() != null || mob.method_5809();
	}

	@Override
	public boolean method_6264() {
		if (!isInDanger()) {
			return false;
		}
		class_1309 attacker = mob.method_6065();
		target = class_1379.findTarget(mob, 5, 4, attacker == null ? null : attacker.method_73189());
		return target != null;
	}

	@Override
	public boolean method_6266() {
		return !mob.method_5942().method_6357();
	}

	@Override
	public void method_6269() {
		mob.method_5942().method_6337(target.field_1352, target.field_1351, target.field_1350, speed);
	}
}
