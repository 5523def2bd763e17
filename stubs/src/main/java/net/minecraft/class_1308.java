// Stand-in for Minecraft's MobEntity (class_1308): a living entity with AI goals, a target, navigation, persistence and equipment drop chances.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
	/** goalSelector: movement, looking and similar behaviour */
	protected final class_1355 field_6201 = new class_1355();
	/** targetSelector: goals that choose what to attack */
	protected final class_1355 field_6185 = new class_1355();
	/** experiencePoints dropped on death */
	protected int field_6194;
	private final class_1408 navigation;
	private final class_1333 lookControl;
	private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
	private class_1309 target;
	private boolean persistent;
	private boolean aiDisabled;
	private boolean canPickUpLoot;
	private boolean baby;
	private int ambientSoundChance;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
		this.navigation = method_5965(world);
		this.lookControl = new class_1333(this);
		if (world != null && !world.method_8608()) {
			method_5959();
		}
	}

	/** createMobAttributes: living attributes plus follow range */
	public static class_5132.class_5133 method_26828() {
		return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
	}

	/** initGoals: subclasses add their goals here (runs once, from the constructor, on the server) */
	protected void method_5959() {
	}

	/** createNavigation */
	protected class_1408 method_5965(class_1937 world) {
		return new class_1408(this);
	}

	/** getNavigation */
	public class_1408 method_5942() {
		return navigation;
	}

	/** getLookControl */
	public class_1333 method_5988() {
		return lookControl;
	}

	/** tickNewAi: goals, navigation, looking, then mobTick; runs on the server once per tick */
	@Override
	protected void method_6023() {
		super.method_6023();
		if (!(method_73183() instanceof class_3218 world)) {
			return;
		}
		method_5982();
		if (method_31481()) {
			return;
		}
		if (target != null && (!target.method_5805() || target.method_31481() || target.method_73183() != world)) {
			target = null;
		}
		if (!aiDisabled) {
			field_6185.method_6275();
			field_6201.method_6275();
			navigation.method_6360();
			lookControl.method_6231();
		}
		method_5958(world);
		if (method_5805() && field_5974.method_43048(1000) < ambientSoundChance++) {
			ambientSoundChance = -method_5970();
			method_5966();
		}
	}

	/** mobTick: per-tick server logic of the mob itself */
	protected void method_5958(class_3218 world) {
	}

	/** getTarget */
	public class_1309 method_5968() {
		return target;
	}

	/** setTarget */
	public void method_5980(class_1309 target) {
		this.target = target;
	}

	/** setPersistent: never despawns */
	public void method_5971() {
		this.persistent = true;
	}

	/** isPersistent */
	public boolean method_5947() {
		return persistent;
	}

	/** canImmediatelyDespawn(distanceSquared) */
	public boolean method_5974(double distanceSquared) {
		return true;
	}

	/** cannotDespawn: persistent, or named */
	public boolean method_17326() {
		return persistent || method_16914();
	}

	/** checkDespawn: removes a despawnable mob that is more than 128 blocks from every player */
	public void method_5982() {
		if (method_17326()) {
			return;
		}
		class_1657 player = method_73183().method_18460(this, -1.0);
		if (player == null) {
			return;
		}
		double distanceSquared = player.method_5858(this);
		int range = method_5864().method_5891().method_24933();
		if (distanceSquared > (double) range * range && method_5974(distanceSquared)) {
			method_31472();
		}
	}

	/** initialize(world, difficulty, spawnReason, entityData): spawn-time setup; returns the data for the next mob of the group */
	public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
		return entityData;
	}

	/** interact: mobs answer through interactMob */
	@Override
	public class_1269 method_5688(class_1657 player, class_1268 hand) {
		if (!method_5805()) {
			return class_1269.field_5811;
		}
		return method_5992(player, hand);
	}

	/** interactMob */
	protected class_1269 method_5992(class_1657 player, class_1268 hand) {
		return class_1269.field_5811;
	}

	/** tryAttack: hits the target with this mob's attack damage */
	@Override
	public boolean method_6121(class_3218 world, class_1297 target) {
		float damage = (float) method_45325(class_5134.field_23721);
		boolean hit = target.method_64397(world, method_48923().method_48812(this), damage);
		if (hit) {
			if (target instanceof class_1309 living) {
				double dx = method_23317() - living.method_23317();
				double dz = method_23321() - living.method_23321();
				living.method_6005(0.4, dx, dz);
			}
		}
		return hit;
	}

	/** lookAtEntity(entity, maxYawChange, maxPitchChange): turns body and head toward the entity at once */
	public void method_5951(class_1297 entity, float maxYawChange, float maxPitchChange) {
		double dx = entity.method_23317() - method_23317();
		double dz = entity.method_23321() - method_23321();
		double dy = entity.method_23320() - method_23320();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
		float pitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
		method_36456(yaw);
		method_36457(pitch);
		field_6241 = yaw;
		field_6283 = yaw;
	}

	/** getAmbientSound: null for a silent mob */
	protected class_3414 method_5994() {
		return null;
	}

	/** getMinAmbientSoundDelay */
	public int method_5970() {
		return 80;
	}

	/** playAmbientSound */
	public void method_5966() {
		class_3414 sound = method_5994();
		if (sound != null) {
			method_5783(sound, method_6107(), method_6017());
		}
	}

	/** setEquipmentDropChance(slot, chance) */
	public void method_5946(class_1304 slot, float chance) {
		dropChances.put(slot, chance);
	}

	/** the drop chance of a slot (0.085 unless set) */
	public float dropChance(class_1304 slot) {
		return dropChances.getOrDefault(slot, 0.085F);
	}

	/** dropEquipment: each equipped stack drops with its slot's chance (1.0 always drops) */
	@Override
	protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
		super.method_6099(world, source, causedByPlayer);
		for (class_1304 slot : class_1304.values()) {
			class_1799 stack = method_6118(slot);
			float chance = dropChance(slot);
			if (!stack.method_7960() && (chance >= 1.0F || (causedByPlayer && field_5974.method_43057() < chance))) {
				method_5775(world, stack.method_7972());
				method_5673(slot, class_1799.field_8037);
			}
		}
	}

	/** setAiDisabled */
	public void method_5977(boolean aiDisabled) {
		this.aiDisabled = aiDisabled;
	}

	/** isAiDisabled */
	public boolean method_5987() {
		return aiDisabled;
	}

	/** setCanPickUpLoot */
	public void method_5952(boolean canPickUpLoot) {
		this.canPickUpLoot = canPickUpLoot;
	}

	/** canPickUpLoot */
	public boolean method_5936() {
		return canPickUpLoot;
	}

	/** setBaby: only mobs with baby forms keep it */
	public void method_7217(boolean baby) {
		this.baby = baby;
	}

	@Override
	public boolean method_6109() {
		return baby;
	}

	/** whether the entity is within this mob's follow range (used by the target goals) */
	public boolean isWithinFollowRange(class_1297 entity) {
		double range = method_45325(class_5134.field_23717);
		if (range <= 0.0) {
			range = 16.0;
		}
		return method_5858(entity) <= range * range;
	}
}
