// Stand-in for Minecraft's SwimGoal (class_1347): keeps a mob afloat in water or lava by bobbing up.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
	private final class_1308 mob;

	public class_1347(class_1308 mob) {
		this.mob = mob;
		method_6265(EnumSet.of(class_1352.class_4134.field_18407));
	}

	@Override
	public boolean method_6264() {
		return mob.method_5799() || mob.method_5771();
	}

	@Override
	public boolean method_38846() {
		return true;
	}

	@Override
	public void method_6268() {
		if (mob.method_59922().method_43057() < 0.8F) {
			class_243 velocity = mob.method_18798();
			mob.method_18800(velocity.field_1352, Math.max(velocity.field_1351, 0.0) + 0.04, velocity.field_1350);
		}
	}
}
