// Stand-in for Minecraft's FireworkRocketEntity (class_1671): a rocket that speeds upward for its flight time and then bursts.
package net.minecraft;

public class class_1671 extends class_1676 {
	private class_1799 stack = class_1799.field_8037;
	private int life;
	private int lifeTime;

	public class_1671(class_1299<? extends class_1671> type, class_1937 world) {
		super(type, world);
		this.lifeTime = 10 + method_59922().method_43048(6) + method_59922().method_43048(7);
	}

	/** FireworkRocketEntity(world, x, y, z, stack) */
	public class_1671(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(class_1299.field_6133, world);
		method_5814(x, y, z);
		this.stack = stack.method_7972();
		class_5819 random = method_59922();
		method_18800(random.method_43059() * 0.001, 0.05, random.method_43059() * 0.001);
	}

	/** the firework item it was launched from */
	public class_1799 getStack() {
		return stack;
	}

	@Override
	protected double projectileGravity() {
		return 0.0;
	}

	@Override
	protected double projectileDrag() {
		return 1.0;
	}

	@Override
	public void method_5773() {
		class_243 velocity = method_18798();
		method_18800(velocity.field_1352 * 1.15, velocity.field_1351 + 0.04, velocity.field_1350 * 1.15);
		super.method_5773();
		if (!method_31481() && ++life > lifeTime && !method_73183().method_8608()) {
			method_31472();
		}
	}

	@Override
	protected void method_7488(class_239 hitResult) {
		super.method_7488(hitResult);
		if (!method_73183().method_8608()) {
			method_31472();
		}
	}
}
