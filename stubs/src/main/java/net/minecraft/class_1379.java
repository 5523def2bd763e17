// Stand-in for Minecraft's WanderAroundGoal (class_1379): now and then the mob walks to a random standable spot nearby.
package net.minecraft;

import java.util.EnumSet;

public class class_1379 extends class_1352 {
	protected final class_1314 mob;
	protected final double speed;
	protected final int chance;
	private class_243 target;

	public class_1379(class_1314 mob, double speed) {
		this(mob, speed, 120);
	}

	public class_1379(class_1314 mob, double speed, int chance) {
		this.mob = mob;
		this.speed = speed;
		this.chance = chance;
		method_6265(EnumSet.of(class_1352.class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		if (mob.method_59922().method_43048(chance) != 0) {
			return false;
		}
		target = method_6302();
		return target != null;
	}

	/** getWanderTarget */
	protected class_243 method_6302() {
		return findTarget(mob, 10, 7, null);
	}

	@Override
	public boolean method_6266() {
		return !mob.method_5942().method_6357();
	}

	@Override
	public void method_6269() {
		mob.method_5942().method_6337(target.field_1352, target.field_1351, target.field_1350, speed);
	}

	@Override
	public void method_6270() {
		mob.method_5942().method_6340();
	}

	/**
	 * A random spot within the given ranges where the mob can stand (solid block below, room for it),
	 * or where a gravity-free mob can float; when away is given, only spots on the far side of the mob from it.
	 */
	public static class_243 findTarget(class_1308 mob, int horizontal, int vertical, class_243 away) {
		class_1937 world = mob.method_73183();
		class_5819 random = mob.method_59922();
		boolean flying = mob.method_5740();
		for (int attempt = 0; attempt < 10; attempt++) {
			int x = (int) Math.floor(mob.method_23317()) + random.method_43048(2 * horizontal + 1) - horizontal;
			int z = (int) Math.floor(mob.method_23321()) + random.method_43048(2 * horizontal + 1) - horizontal;
			// Away from it as the game aims: ahead of the mob in the direction from the threat, so every step gains distance.
			if (away != null && (x + 0.5 - mob.method_23317()) * (mob.method_23317() - away.field_1352)
					+ (z + 0.5 - mob.method_23321()) * (mob.method_23321() - away.field_1350) <= 0) {
				continue;
			}
			int baseY = (int) Math.floor(mob.method_23318());
			if (flying) {
				int y = baseY + random.method_43048(2 * vertical + 1) - vertical;
				class_2338 pos = new class_2338(x, y, z);
				if (!world.method_8320(pos).method_51367()) {
					return new class_243(x + 0.5, y, z + 0.5);
				}
				continue;
			}
			for (int dy = vertical; dy >= -vertical; dy--) {
				class_2338 pos = new class_2338(x, baseY + dy, z);
				if (world.method_8320(pos.method_10074()).method_51367() && !world.method_8320(pos).method_51367()
						&& !world.method_8320(pos.method_10084()).method_51367()) {
					return new class_243(x + 0.5, pos.method_10264(), z + 0.5);
				}
			}
		}
		return null;
	}
}
