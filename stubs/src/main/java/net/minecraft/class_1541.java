// Stand-in for Minecraft's TntEntity (class_1541): primed TNT that falls, counts down its fuse and explodes.
package net.minecraft;

public class class_1541 extends class_1297 {
	private int fuse = 80;
	private float explosionPower = 4.0F;
	private class_1309 igniter;

	public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
		super(type, world);
	}

	/** TntEntity(world, x, y, z, igniter): with a small random hop */
	public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
		this(class_1299.field_6063, world);
		method_5814(x, y, z);
		double angle = method_59922().method_43058() * Math.PI * 2.0;
		method_18800(-Math.sin(angle) * 0.02, 0.2, -Math.cos(angle) * 0.02);
		this.igniter = igniter;
	}

	/** setFuse */
	public void method_6967(int fuse) {
		this.fuse = fuse;
	}

	/** getFuse */
	public int method_6969() {
		return fuse;
	}

	/** getOwner: who lit it */
	public class_1309 method_6970() {
		return igniter;
	}

	public void setExplosionPower(float power) {
		this.explosionPower = power;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (--fuse <= 0) {
			method_31472();
			if (!method_73183().method_8608()) {
				method_73183().method_8437(this, method_23317(), method_23318() + method_17682() / 16.0, method_23321(), explosionPower,
						class_1937.class_7867.field_40891);
			}
		}
	}
}
