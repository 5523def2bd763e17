// Stand-in for Minecraft's ExplosiveProjectileEntity (class_1668): a gravity-free projectile that keeps accelerating along its heading (fireballs, wither skulls).
package net.minecraft;

public abstract class class_1668 extends class_1676 {
	protected double accelerationPower = 0.1;

	protected class_1668(class_1299<? extends class_1668> type, class_1937 world) {
		super(type, world);
		method_5875(true);
	}

	protected class_1668(class_1299<? extends class_1668> type, double x, double y, double z, class_243 velocity, class_1937 world) {
		this(type, world);
		method_5808(x, y, z, 0.0F, 0.0F);
		setVelocityWithAcceleration(velocity);
	}

	protected class_1668(class_1299<? extends class_1668> type, class_1309 owner, class_243 velocity, class_1937 world) {
		this(type, owner.method_23317(), owner.method_23318(), owner.method_23321(), velocity, world);
		method_7432(owner);
	}

	/** heads along the given direction at the acceleration power */
	public void setVelocityWithAcceleration(class_243 direction) {
		double length = direction.method_1033();
		if (length < 1.0E-7) {
			method_18800(0.0, 0.0, 0.0);
			return;
		}
		method_18800(direction.field_1352 / length * accelerationPower, direction.field_1351 / length * accelerationPower, direction.field_1350 / length * accelerationPower);
	}

	@Override
	protected double projectileDrag() {
		// Fixed at 0.95 in this stub even in water, where Minecraft slows explosive projectiles to
		// 0.8 per tick.
		return 0.95;
	}

	@Override
	protected double projectileGravity() {
		return 0.0;
	}

	@Override
	public void method_5773() {
		class_243 velocity = method_18798();
		double length = velocity.method_1033();
		if (length > 1.0E-7) {
			method_18800(velocity.field_1352 + velocity.field_1352 / length * accelerationPower, velocity.field_1351 + velocity.field_1351 / length * accelerationPower,
					velocity.field_1350 + velocity.field_1350 / length * accelerationPower);
		}
		super.method_5773();
		if (field_6012 > 600) {
			method_31472();
		}
	}
}
