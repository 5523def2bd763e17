// Stand-in for Minecraft's FleeEntityGoal (class_1338): the mob runs away from the nearest entity of a class that comes too close.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1338<T extends class_1309> extends class_1352 {
	protected final class_1314 mob;
	protected final Class<T> classToFleeFrom;
	protected final float fleeDistance;
	private final double slowSpeed;
	private final double fastSpeed;
	protected T targetEntity;
	private class_243 spot;

	public class_1338(class_1314 mob, Class<T> classToFleeFrom, float distance, double slowSpeed, double fastSpeed) {
		this.mob = mob;
		this.classToFleeFrom = classToFleeFrom;
		this.fleeDistance = distance;
		this.slowSpeed = slowSpeed;
		this.fastSpeed = fastSpeed;
		method_6265(EnumSet.of(class_1352.class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		targetEntity = mob.method_73183().method_8390(classToFleeFrom, mob.method_5829().method_1014(fleeDistance),
						entity -> entity != mob && entity.method_5805() && mob.method_5858(entity) <= (double) fleeDistance * fleeDistance
								&& !(entity instanceof class_1657 player && (player.method_7325() || player.method_68878())))
				.stream().min(Comparator.comparingDouble(entity -> entity.method_5858(mob))).orElse(null);
		if (targetEntity == null) {
			return false;
		}
		spot = class_1379.findTarget(mob, 16, 7, targetEntity.method_73189());
		// Any spot found is accepted; Minecraft's FleeEntityGoal also refuses to start when the
		// spot is nearer the threat than the mob is, or when no path to it is found.
		return spot != null;
	}

	@Override
	public void method_6269() {
		mob.method_5942().method_6337(spot.field_1352, spot.field_1351, spot.field_1350, slowSpeed);
	}

	@Override
	public boolean method_6266() {
		return !mob.method_5942().method_6357();
	}

	@Override
	public void method_6270() {
		targetEntity = null;
	}

	@Override
	public void method_6268() {
		if (targetEntity != null) {
			mob.method_5942().method_6344(mob.method_5858(targetEntity) < 49.0 ? fastSpeed : slowSpeed);
		}
	}
}
