// Stand-in for Minecraft's AreaEffectCloud (class_1295): a lingering cloud that gives its potion's effects to living entities inside it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_1295 extends class_1297 {
	private float radius = 3.0F;
	private int duration = 600;
	private int waitTime = 20;
	private int reapplicationDelay = 20;
	private float radiusGrowth;
	private class_1844 potionContents = class_1844.field_49274;
	private final Map<UUID, Integer> affected = new HashMap<>();

	public class_1295(class_1299<? extends class_1295> type, class_1937 world) {
		super(type, world);
		method_5875(true);
	}

	public class_1295(class_1937 world, double x, double y, double z) {
		this(class_1299.field_6083, world);
		method_5814(x, y, z);
	}

	/** setRadius */
	public void method_5603(float radius) {
		this.radius = radius;
	}

	/** getRadius */
	public float method_5599() {
		return radius;
	}

	/** setDuration */
	public void method_5604(int duration) {
		this.duration = duration;
	}

	/** getDuration */
	public int method_5605() {
		return duration;
	}

	/** setWaitTime */
	public void method_5595(int waitTime) {
		this.waitTime = waitTime;
	}

	/** setRadiusPerTick: growth (or, negative, shrinking) of the radius each tick after the wait */
	public void method_5596(float radiusGrowth) {
		this.radiusGrowth = radiusGrowth;
	}

	/** setPotionContents */
	public void method_57280(class_1844 contents) {
		this.potionContents = contents;
	}

	@Override
	public float method_17681() {
		return radius * 2.0F;
	}

	/** tick: waits, then every 5 ticks gives the effects (a quarter of their duration) to those inside, until it runs out */
	@Override
	public void method_5773() {
		method_5670();
		if (method_31481() || !(method_73183() instanceof class_3218 world)) {
			return;
		}
		if (field_6012 >= waitTime + duration) {
			method_31472();
			return;
		}
		if (field_6012 < waitTime) {
			return;
		}
		radius += radiusGrowth;
		if (radius < 0.5F) {
			method_31472();
			return;
		}
		if (field_6012 % 5 != 0) {
			return;
		}
		affected.entrySet().removeIf(e -> field_6012 >= e.getValue());
		for (class_1309 living : world.method_8390(class_1309.class, method_5829().method_1014(0.5), e -> e.method_5805())) {
			if (affected.containsKey(living.method_5667())) {
				continue;
			}
			double dx = living.method_23317() - method_23317();
			double dz = living.method_23321() - method_23321();
			if (dx * dx + dz * dz > radius * radius) {
				continue;
			}
			affected.put(living.method_5667(), field_6012 + reapplicationDelay);
			for (class_1293 effect : potionContents.method_57397()) {
				int ticks = effect.method_5584() <= 1 ? effect.method_5584() : Math.max(1, effect.method_5584() / 4);
				living.method_6092(new class_1293(effect.method_5579(), ticks, effect.method_5578(), effect.method_5591(), effect.method_5581()));
			}
		}
	}
}
