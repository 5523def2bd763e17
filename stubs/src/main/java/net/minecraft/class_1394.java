// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): wandering that picks its random spots a bit farther off.
package net.minecraft;

public class class_1394 extends class_1379 {
	public class_1394(class_1314 mob, double speed) {
		super(mob, speed, 120);
	}

	@Override
	protected class_243 method_6302() {
		return findTarget(mob, 15, 7, null);
	}
}
