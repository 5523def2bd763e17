// Stand-in for Minecraft's LookAtEntityGoal (class_1361): now and then the mob looks at the nearest entity of a class within range.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1361 extends class_1352 {
	protected final class_1308 mob;
	protected final Class<? extends class_1309> targetType;
	protected final float range;
	protected class_1297 target;
	private int lookTime;

	public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
		this.mob = mob;
		this.targetType = targetType;
		this.range = range;
		method_6265(EnumSet.of(class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		if (mob.method_59922().method_43057() >= 0.02F) {
			return false;
		}
		if (mob.method_5968() != null) {
			target = mob.method_5968();
		} else {
			// The search box here grows by range on every axis; vanilla grows it by range
			// horizontally but only 3 blocks vertically.
			target = mob.method_73183().method_8390(targetType, mob.method_5829().method_1014(range),
							entity -> entity != mob && entity.method_5805() && !(entity instanceof class_1657 player && player.method_7325()))
					.stream().min(Comparator.comparingDouble(entity -> entity.method_5858(mob))).orElse(null);
		}
		return target != null;
	}

	@Override
	public boolean method_6266() {
		return target != null && target.method_5805() && mob.method_5858(target) <= (double) range * range && lookTime > 0;
	}

	@Override
	public void method_6269() {
		lookTime = 40 + mob.method_59922().method_43048(40);
	}

	@Override
	public void method_6270() {
		target = null;
	}

	@Override
	public void method_6268() {
		if (target != null && target.method_5805()) {
			mob.method_5988().method_35111(target);
		}
		lookTime--;
	}
}
