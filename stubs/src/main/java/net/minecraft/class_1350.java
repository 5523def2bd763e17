// Stand-in for Minecraft's FollowOwnerGoal (class_1350): a tamed mob walks after its owner and teleports to it when left far behind.
package net.minecraft;

import java.util.EnumSet;

public class class_1350 extends class_1352 {
	private final class_1321 tameable;
	private final double speed;
	private final float minDistance;
	private final float maxDistance;
	private class_1309 owner;
	private int updateCountdown;

	public class_1350(class_1321 tameable, double speed, float minDistance, float maxDistance) {
		this.tameable = tameable;
		this.speed = speed;
		this.minDistance = minDistance;
		this.maxDistance = maxDistance;
		method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		class_1309 current = tameable.method_35057();
		if (current == null || !current.method_5805() || tameable.method_24345()
				|| current instanceof class_1657 player && player.method_7325()
				|| tameable.method_5858(current) < (double) minDistance * minDistance) {
			return false;
		}
		owner = current;
		return true;
	}

	@Override
	public boolean method_6266() {
		return owner != null && owner.method_5805() && !tameable.method_24345()
				&& owner.method_73183() == tameable.method_73183()
				&& tameable.method_5858(owner) > (double) maxDistance * maxDistance;
	}

	@Override
	public void method_6269() {
		updateCountdown = 0;
	}

	@Override
	public void method_6270() {
		owner = null;
		tameable.method_5942().method_6340();
	}

	@Override
	public void method_6268() {
		tameable.method_5988().method_6226(owner, 10.0F, 40.0F);
		if (--updateCountdown > 0) {
			return;
		}
		updateCountdown = 10;
		if (tameable.method_5858(owner) >= 144.0) {
			tameable.method_5942().method_6340();
			// Lands exactly on the owner's position; Minecraft's FollowOwnerGoal tries up to ten
			// random spots near the owner and teleports only to one it can stand on.
			tameable.method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), tameable.method_36454(), tameable.method_36455());
		} else {
			tameable.method_5942().method_6335(owner, speed);
		}
	}
}
