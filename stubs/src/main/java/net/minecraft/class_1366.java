// Stand-in for Minecraft's MeleeAttackGoal (class_1366): the mob chases its target and hits it when in reach, once a second.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
	protected final class_1314 mob;
	private final double speed;
	/**
	 * Stored but never read in this stub; vanilla uses it to decide whether the goal keeps running
	 * once navigation is idle.
	 */
	private final boolean pauseWhenMobIdle;
	private int pathDelay;
	private int cooldown;

	public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
		this.mob = mob;
		this.speed = speed;
		this.pauseWhenMobIdle = pauseWhenMobIdle;
		method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		class_1309 target = mob.method_5968();
		return target != null && target.method_5805();
	}

	@Override
	public boolean method_6266() {
		class_1309 target = mob.method_5968();
		if (target == null || !target.method_5805()) {
			return false;
		}
		return !(target instanceof class_1657 player && (player.method_7325() || player.method_68878()));
	}

	@Override
	public void method_6269() {
		mob.method_5942().method_6335(mob.method_5968(), speed);
		pathDelay = 0;
		cooldown = 0;
	}

	@Override
	public void method_6270() {
		class_1309 target = mob.method_5968();
		if (target instanceof class_1657 player && (player.method_7325() || player.method_68878())) {
			mob.method_5980(null);
		}
		mob.method_5942().method_6340();
	}

	@Override
	public boolean method_38846() {
		return true;
	}

	@Override
	public void method_6268() {
		class_1309 target = mob.method_5968();
		if (target == null) {
			return;
		}
		mob.method_5988().method_6226(target, 30.0F, 30.0F);
		if (--pathDelay <= 0) {
			pathDelay = 4 + mob.method_59922().method_43048(7);
			mob.method_5942().method_6335(target, speed);
		}
		cooldown = Math.max(cooldown - 1, 0);
		if (cooldown <= 0 && isInAttackRange(target) && mob.method_73183() instanceof class_3218 world) {
			cooldown = 20;
			mob.method_6104(class_1268.field_5808);
			mob.method_6121(world, target);
		}
	}

	/** whether the target is within reach: the mob's box grown by its width (at least one block) touches the target's */
	protected boolean isInAttackRange(class_1309 target) {
		double reach = Math.max(1.0, mob.method_17681());
		return mob.method_5829().method_1014(reach).method_994(target.method_5829());
	}
}
