// Stand-in for Minecraft's LookControl (class_1333): turns a mob's head (yaw and pitch) toward a spot it was told to look at.
package net.minecraft;

public class class_1333 {
	protected final class_1308 mob;
	private boolean active;
	private double x;
	private double y;
	private double z;
	private float maxYawChange;
	private float maxPitchChange;

	public class_1333(class_1308 mob) {
		this.mob = mob;
	}

	/** lookAt(entity) */
	public void method_35111(class_1297 entity) {
		method_6226(entity, 10.0F, 40.0F);
	}

	/** lookAt(entity, maxYawChange, maxPitchChange): at the entity's eyes */
	public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
		method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
	}

	/** lookAt(x, y, z) */
	public void method_20248(double x, double y, double z) {
		method_6230(x, y, z, 10.0F, 40.0F);
	}

	/** lookAt(x, y, z, maxYawChange, maxPitchChange) */
	public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.maxYawChange = maxYawChange;
		this.maxPitchChange = maxPitchChange;
		this.active = true;
	}

	public boolean isLookingAtSpecificPosition() {
		return active;
	}

	public double getLookX() {
		return x;
	}

	public double getLookY() {
		return y;
	}

	public double getLookZ() {
		return z;
	}

	/** tick: one step of turning toward the spot, then forgets it until told again */
	public void method_6231() {
		if (!active) {
			return;
		}
		active = false;
		double dx = x - mob.method_23317();
		double dy = y - mob.method_23320();
		double dz = z - mob.method_23321();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
		float targetPitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
		mob.field_6241 = step(mob.field_6241, targetYaw, maxYawChange);
		mob.method_36457(step(mob.method_36455(), targetPitch, maxPitchChange));
	}

	private static float step(float from, float to, float max) {
		float delta = to - from;
		while (delta < -180.0F) {
			delta += 360.0F;
		}
		while (delta >= 180.0F) {
			delta -= 360.0F;
		}
		return from + Math.max(-max, Math.min(max, delta));
	}
}
