// Stand-in for Minecraft's ProjectileEntity (class_1676): an owned entity that flies by its velocity and calls onCollision when it enters a solid block or meets an entity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
	private UUID ownerUuid;
	private class_1297 owner;

	protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
		super(type, world);
	}

	/** setOwner */
	public void method_7432(class_1297 owner) {
		this.owner = owner;
		this.ownerUuid = owner == null ? null : owner.method_5667();
	}

	/** getOwner: the owner while it is loaded in this world */
	public class_1297 method_24921() {
		if (owner != null && !owner.method_31481()) {
			return owner;
		}
		if (ownerUuid != null && method_73183() instanceof class_3218 world) {
			owner = world.method_66347(ownerUuid);
			return owner;
		}
		return null;
	}

	/** setVelocity(x, y, z, power, uncertainty): aims along the direction at the given speed with a little spread */
	public void method_7485(double x, double y, double z, float power, float uncertainty) {
		double length = Math.sqrt(x * x + y * y + z * z);
		if (length < 1.0E-7) {
			method_18800(0.0, 0.0, 0.0);
			return;
		}
		class_5819 random = method_59922();
		double spread = 0.0172275 * uncertainty;
		double vx = (x / length + random.method_43059() * spread) * power;
		double vy = (y / length + random.method_43059() * spread) * power;
		double vz = (z / length + random.method_43059() * spread) * power;
		method_18800(vx, vy, vz);
		double horizontal = Math.sqrt(vx * vx + vz * vz);
		method_36456((float) (Math.atan2(vx, vz) * (180.0 / Math.PI)));
		method_36457((float) (Math.atan2(vy, horizontal) * (180.0 / Math.PI)));
	}

	/** setVelocity(shooter, pitch, yaw, roll, speed, divergence): fires along the shooter's look, adding its own motion */
	public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
		double radians = Math.PI / 180.0;
		double x = -Math.sin(yaw * radians) * Math.cos(pitch * radians);
		double y = -Math.sin((pitch + roll) * radians);
		double z = Math.cos(yaw * radians) * Math.cos(pitch * radians);
		method_7485(x, y, z, speed, divergence);
		class_243 shooterVelocity = shooter.method_18798();
		class_243 velocity = method_18798();
		method_18800(velocity.field_1352 + shooterVelocity.field_1352,
				velocity.field_1351 + (shooter.method_24828() ? 0.0 : shooterVelocity.field_1351),
				velocity.field_1350 + shooterVelocity.field_1350);
	}

	/** onCollision: dispatches to onEntityHit / onBlockHit */
	protected void method_7488(class_239 hitResult) {
		class_239.class_240 type = hitResult.method_17783();
		if (type == class_239.class_240.field_1331) {
			method_7454((class_3966) hitResult);
		} else if (type == class_239.class_240.field_1332) {
			method_24920((class_3965) hitResult);
		}
	}

	/** onEntityHit */
	protected void method_7454(class_3966 hitResult) {
	}

	/** onBlockHit */
	protected void method_24920(class_3965 hitResult) {
	}

	/** canHit(entity): a living, non-spectator entity other than the owner during the first ticks */
	protected boolean method_26958(class_1297 entity) {
		if (!(entity instanceof class_1309) || !entity.method_5805() || entity == this) {
			return false;
		}
		if (entity instanceof class_1657 player && player.method_7325()) {
			return false;
		}
		return !(entity == method_24921() && field_6012 < 5);
	}

	/** downward acceleration per tick */
	protected double projectileGravity() {
		return 0.03;
	}

	/** velocity kept per tick */
	protected double projectileDrag() {
		return 0.99;
	}

	@Override
	public void method_5773() {
		method_5670();
		moveAndCollide();
	}

	/** Moves one tick along the velocity; the first block or entity met on the way gets onCollision. */
	protected void moveAndCollide() {
		class_1937 world = method_73183();
		class_243 from = method_73189();
		class_243 velocity = method_18798();
		class_243 to = from.method_1019(velocity);
		class_239 hit = raycast(world, from, to);
		if (hit != null && !world.method_8608()) {
			method_7488(hit);
			if (method_31481()) {
				return;
			}
			velocity = method_18798();
			if (hit.method_17783() == class_239.class_240.field_1332) {
				to = hit.method_17784();
			}
		}
		method_5814(to.field_1352, to.field_1351, to.field_1350);
		method_18800(velocity.field_1352 * projectileDrag(), velocity.field_1351 * projectileDrag() - (method_5740() ? 0.0 : projectileGravity()),
				velocity.field_1350 * projectileDrag());
		if (to.field_1351 < -128.0) {
			method_31472();
		}
	}

	/** the nearest hit between the two points: an entity this projectile can hit, or a solid block */
	protected class_239 raycast(class_1937 world, class_243 from, class_243 to) {
		class_3965 blockHit = null;
		double blockT = 2.0;
		double length = to.method_1020(from).method_1033();
		int steps = Math.max(1, (int) Math.ceil(length / 0.2));
		class_2338 previous = class_2338.method_49637(from.field_1352, from.field_1351, from.field_1350);
		for (int i = 1; i <= steps; i++) {
			double t = (double) i / steps;
			class_243 point = from.method_35590(to, t);
			class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
			if (!pos.equals(previous) && world.method_8320(pos).method_51367()) {
				class_243 before = from.method_35590(to, (double) (i - 1) / steps);
				blockHit = new class_3965(before, side(previous, pos), pos, false);
				blockT = (double) (i - 1) / steps;
				break;
			}
			previous = pos;
		}
		class_1297 hitEntity = null;
		double entityT = blockT;
		class_238 area = method_5829().method_18804(to.method_1020(from)).method_1014(1.0);
		for (class_1297 entity : world.method_8335(this, area)) {
			if (!method_26958(entity)) {
				continue;
			}
			double t = segmentHitsBox(from, to, entity.method_5829().method_1014(0.3));
			if (t >= 0.0 && t <= entityT) {
				entityT = t;
				hitEntity = entity;
			}
		}
		if (hitEntity != null) {
			return new class_3966(hitEntity, from.method_35590(to, entityT));
		}
		return blockHit;
	}

	private static class_2350 side(class_2338 from, class_2338 into) {
		if (from.method_10264() > into.method_10264()) {
			return class_2350.field_11036;
		}
		if (from.method_10264() < into.method_10264()) {
			return class_2350.field_11033;
		}
		if (from.method_10263() < into.method_10263()) {
			return class_2350.field_11039;
		}
		if (from.method_10263() > into.method_10263()) {
			return class_2350.field_11034;
		}
		return from.method_10260() < into.method_10260() ? class_2350.field_11043 : class_2350.field_11035;
	}

	/** the fraction 0..1 of the way from a to b where the segment enters the box, or -1 if it misses */
	private static double segmentHitsBox(class_243 a, class_243 b, class_238 box) {
		double[] start = {a.field_1352, a.field_1351, a.field_1350};
		double[] delta = {b.field_1352 - a.field_1352, b.field_1351 - a.field_1351, b.field_1350 - a.field_1350};
		double[] min = {box.field_1323, box.field_1322, box.field_1321};
		double[] max = {box.field_1320, box.field_1325, box.field_1324};
		double enter = 0.0;
		double exit = 1.0;
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < 1.0E-9) {
				if (start[axis] < min[axis] || start[axis] > max[axis]) {
					return -1.0;
				}
				continue;
			}
			double t1 = (min[axis] - start[axis]) / delta[axis];
			double t2 = (max[axis] - start[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
			if (enter > exit) {
				return -1.0;
			}
		}
		return enter;
	}
}
