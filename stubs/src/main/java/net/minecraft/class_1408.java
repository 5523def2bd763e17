// Stand-in for Minecraft's EntityNavigation (class_1408): walks (or flies, without gravity) a mob in a straight line to a target spot.
package net.minecraft;

public class class_1408 {
	protected final class_1308 mob;
	private boolean active;
	private double targetX;
	private double targetY;
	private double targetZ;
	private double speed;
	private int stuckTicks;
	private double lastDistance;

	public class_1408(class_1308 mob) {
		this.mob = mob;
	}

	/** startMovingTo(x, y, z, speed) */
	public boolean method_6337(double x, double y, double z, double speed) {
		this.targetX = x;
		this.targetY = y;
		this.targetZ = z;
		this.speed = speed;
		this.active = true;
		this.stuckTicks = 0;
		this.lastDistance = Double.MAX_VALUE;
		return true;
	}

	/** startMovingTo(entity, speed): heads for where the entity stands now */
	public boolean method_6335(class_1297 entity, double speed) {
		return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
	}

	/** setSpeed */
	public void method_6344(double speed) {
		this.speed = speed;
	}

	/** isIdle */
	public boolean method_6357() {
		return !active;
	}

	public boolean isFollowingPath() {
		return active;
	}

	/** stop */
	public void method_6340() {
		active = false;
	}

	public class_2338 getTargetPos() {
		return active ? class_2338.method_49637(targetX, targetY, targetZ) : null;
	}

	/** tick: sets the mob's velocity toward the target, jumps over one-block steps, gives up when stuck */
	public void method_6360() {
		if (!active) {
			return;
		}
		boolean flying = mob.method_5740();
		double dx = targetX - mob.method_23317();
		double dy = targetY - mob.method_23318();
		double dz = targetZ - mob.method_23321();
		double distance = flying ? Math.sqrt(dx * dx + dy * dy + dz * dz) : Math.sqrt(dx * dx + dz * dz);
		double reach = Math.max(0.5, mob.method_17681() / 2.0);
		if (distance < reach) {
			active = false;
			return;
		}
		if (distance < lastDistance - 0.01) {
			lastDistance = distance;
			stuckTicks = 0;
		} else if (++stuckTicks > 60) {
			active = false;
			return;
		}
		double step = Math.min(distance, Math.max(0.02, speed * mob.method_45325(class_5134.field_23719) * 0.5));
		class_243 velocity = mob.method_18798();
		double vy = flying ? dy / distance * step : velocity.field_1351;
		if (!flying && mob.method_24828() && (mob.field_5976 || mob.method_5799())) {
			vy = 0.42;
		}
		mob.method_18800(dx / distance * step, vy, dz / distance * step);
		float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
		mob.method_36456(yaw);
		mob.field_6283 = yaw;
	}
}
