// Stand-in for Minecraft's FollowParentGoal (class_1353): a baby animal keeps near the closest adult of its kind.
package net.minecraft;

import java.util.Comparator;

public class class_1353 extends class_1352 {
	private final class_1429 animal;
	private final double speed;
	private class_1429 parent;
	private int delay;

	public class_1353(class_1429 animal, double speed) {
		this.animal = animal;
		this.speed = speed;
	}

	@Override
	public boolean method_6264() {
		if (!animal.method_6109()) {
			return false;
		}
		// Searches 8 blocks in every direction; Minecraft's FollowParentGoal reaches only 4 blocks
		// up and down.
		parent = animal.method_73183().method_8390(animal.getClass(), animal.method_5829().method_1014(8.0),
						other -> other != animal && !other.method_6109() && other.method_5805())
				.stream().min(Comparator.comparingDouble(other -> other.method_5858(animal))).orElse(null);
		return parent != null && animal.method_5858(parent) >= 9.0;
	}

	@Override
	public boolean method_6266() {
		if (!animal.method_6109() || parent == null || !parent.method_5805()) {
			return false;
		}
		double distance = animal.method_5858(parent);
		return distance >= 9.0 && distance <= 256.0;
	}

	@Override
	public void method_6269() {
		delay = 0;
	}

	@Override
	public void method_6270() {
		parent = null;
	}

	@Override
	public void method_6268() {
		if (--delay <= 0) {
			delay = 10;
			animal.method_5942().method_6335(parent, speed);
		}
	}
}
