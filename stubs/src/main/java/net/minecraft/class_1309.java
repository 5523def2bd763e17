// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, status effects, equipment, damage and death, falling.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
	/** bodyYaw */
	public float field_6283;
	/** headYaw */
	public float field_6241;
	/** deathTime: ticks since dying (removed at 20) */
	public int field_6213;
	/** hurtTime: ticks left of the red hurt flash */
	public int field_6235;
	/** timeUntilRegen: the invulnerability window after a hit */
	public int field_6008;

	private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
	private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private float health;
	private float lastDamageTaken;
	private boolean dead;
	private class_1309 attacker;
	private class_1268 activeHand = class_1268.field_5808;
	private class_1799 activeStack;
	private int itemUseTimeLeft;
	private int lastAttackedTime;
	/** Ticks into the current arm swing; -1 when not swinging. */
	private int swingTicks = -1;

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		for (Map.Entry<class_6880<class_1320>, Double> e : class_5135.method_26873(type).baseValues().entrySet()) {
			attributes.put(e.getKey(), new class_1324(e.getKey(), e.getValue(), this::onAttributeUpdated));
		}
		this.health = method_6063();
		this.field_6283 = method_36454();
		this.field_6241 = method_36454();
	}

	/** createLivingAttributes: what every living entity has */
	public static class_5132.class_5133 method_26827() {
		return class_5132.method_26861()
				.method_26867(class_5134.field_23716)
				.method_26867(class_5134.field_23718)
				.method_26867(class_5134.field_23719)
				.method_26867(class_5134.field_23724)
				.method_26867(class_5134.field_23725)
				.method_26867(class_5134.field_47760)
				.method_26867(class_5134.field_47761)
				.method_26867(class_5134.field_49077)
				.method_26867(class_5134.field_49078)
				.method_26867(class_5134.field_49079)
				.method_26867(class_5134.field_23728)
				.method_26867(class_5134.field_23722);
	}

	// --- attributes ---

	/** getAttributeInstance: null when this entity does not have the attribute */
	public class_1324 method_5996(class_6880<class_1320> attribute) {
		return attributes.get(attribute);
	}

	/** onAttributeUpdated: health never stays above a lowered max health */
	private void onAttributeUpdated() {
		if (health > method_6063()) {
			method_6033(method_6063());
		}
	}

	/** getAttributeValue: 0 when absent */
	public double method_45325(class_6880<class_1320> attribute) {
		class_1324 instance = attributes.get(attribute);
		return instance == null ? 0.0 : instance.method_6194();
	}

	/** getAttributeBaseValue: 0 when absent */
	public double method_45326(class_6880<class_1320> attribute) {
		class_1324 instance = attributes.get(attribute);
		return instance == null ? 0.0 : instance.method_6201();
	}

	/** All attribute instances of this entity. */
	public Collection<class_1324> attributeInstances() {
		return List.copyOf(attributes.values());
	}

	// --- health ---

	/** getHealth */
	public float method_6032() {
		return health;
	}

	/** setHealth: kept between 0 and max health */
	public void method_6033(float health) {
		this.health = Math.max(0.0F, Math.min(method_6063(), health));
	}

	/** getMaxHealth */
	public final float method_6063() {
		return (float) method_45325(class_5134.field_23716);
	}

	/** heal */
	public void method_6025(float amount) {
		if (health > 0.0F) {
			method_6033(health + amount);
		}
	}

	/** isDead */
	public boolean method_29504() {
		return health <= 0.0F;
	}

	@Override
	public boolean method_5805() {
		return !method_31481() && health > 0.0F;
	}

	/** isBaby */
	public boolean method_6109() {
		return false;
	}

	/** isPushable */
	@Override
	public boolean method_5810() {
		return method_5805() && !method_7325();
	}

	// --- status effects ---

	/** addStatusEffect(effect) */
	public boolean method_6092(class_1293 effect) {
		return method_37222(effect, null);
	}

	/** addStatusEffect(effect, source): merges with a running instance of the same effect */
	public boolean method_37222(class_1293 effect, class_1297 source) {
		class_1293 current = effects.get(effect.method_5579());
		if (current == null) {
			class_1293 copy = new class_1293(effect);
			effects.put(effect.method_5579(), copy);
			applyEffectAttributes(copy);
			return true;
		}
		removeEffectAttributes(current);
		boolean changed = current.method_5590(effect);
		applyEffectAttributes(current);
		return changed;
	}

	/** removeStatusEffect */
	public boolean method_6016(class_6880<class_1291> effect) {
		class_1293 removed = effects.remove(effect);
		if (removed != null) {
			removeEffectAttributes(removed);
		}
		return removed != null;
	}

	/** clearStatusEffects */
	public boolean method_6012() {
		if (effects.isEmpty()) {
			return false;
		}
		for (class_1293 effect : List.copyOf(effects.values())) {
			method_6016(effect.method_5579());
		}
		return true;
	}

	/** hasStatusEffect */
	public boolean method_6059(class_6880<class_1291> effect) {
		return effects.containsKey(effect);
	}

	/** getStatusEffect, or null */
	public class_1293 method_6112(class_6880<class_1291> effect) {
		return effects.get(effect);
	}

	/** getStatusEffects */
	public Collection<class_1293> method_6026() {
		return List.copyOf(effects.values());
	}

	private void applyEffectAttributes(class_1293 effect) {
		class_2960 id = effectModifierId(effect);
		for (class_1291.AttributeChange change : effect.method_5579().comp_349().attributeChanges()) {
			class_1324 instance = method_5996(change.attribute());
			if (instance != null) {
				instance.method_55696(new class_1322(id, change.amount() * (effect.method_5578() + 1), change.operation()));
			}
		}
	}

	private void removeEffectAttributes(class_1293 effect) {
		class_2960 id = effectModifierId(effect);
		for (class_1291.AttributeChange change : effect.method_5579().comp_349().attributeChanges()) {
			class_1324 instance = method_5996(change.attribute());
			if (instance != null) {
				instance.method_6200(id);
			}
		}
	}

	private static class_2960 effectModifierId(class_1293 effect) {
		return effect.method_5579().method_40230().map(k -> k.method_29177()).orElse(class_2960.method_60656("effect"));
	}

	/** Runs each effect's action, counts it down and removes the ones that ran out. */
	protected void tickStatusEffects(class_3218 world) {
		for (class_1293 effect : List.copyOf(effects.values())) {
			if (!effects.containsValue(effect)) {
				continue;
			}
			if (!effect.tick(world, this)) {
				method_6016(effect.method_5579());
			}
		}
	}

	// --- equipment ---

	/** getEquippedStack */
	public class_1799 method_6118(class_1304 slot) {
		return equipment.getOrDefault(slot, class_1799.field_8037);
	}

	/** equipStack */
	public void method_5673(class_1304 slot, class_1799 stack) {
		equipment.put(slot, stack == null ? class_1799.field_8037 : stack);
	}

	/** getMainHandStack */
	public class_1799 method_6047() {
		return method_6118(class_1304.field_6173);
	}

	/** getOffHandStack */
	public class_1799 method_6079() {
		return method_6118(class_1304.field_6171);
	}

	/** getStackInHand */
	public class_1799 method_5998(class_1268 hand) {
		return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
	}

	/** setStackInHand */
	public void method_6122(class_1268 hand, class_1799 stack) {
		method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
	}

	// --- using an item (drawing a bow, ...) ---

	/** setCurrentHand: starts using the stack in that hand for its max use time */
	public void method_6019(class_1268 hand) {
		class_1799 stack = method_5998(hand);
		if (stack.method_7960() || method_6115()) {
			return;
		}
		activeHand = hand;
		activeStack = stack;
		itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
	}

	/** isUsingItem */
	public boolean method_6115() {
		return activeStack != null && !activeStack.method_7960();
	}

	/** getActiveItem */
	public class_1799 method_6030() {
		return activeStack == null ? class_1799.field_8037 : activeStack;
	}

	/** getActiveHand */
	public class_1268 method_6058() {
		return activeHand;
	}

	/** getItemUseTimeLeft */
	public int method_6014() {
		return itemUseTimeLeft;
	}

	/** stopUsingItem: releases the item (a bow shoots) */
	public void method_6075() {
		if (method_6115()) {
			class_1799 stack = activeStack;
			int left = itemUseTimeLeft;
			method_6021();
			stack.method_7909().method_7840(stack, method_73183(), this, left);
		}
	}

	/** clearActiveItem */
	public void method_6021() {
		activeStack = null;
		itemUseTimeLeft = 0;
	}

	// --- combat ---

	/** getAttacker: the last living entity that hurt this one (forgotten after 100 ticks) */
	public class_1309 method_6065() {
		return attacker;
	}

	/** setAttacker */
	public void method_6015(class_1309 attacker) {
		this.attacker = attacker;
		this.lastAttackedTime = field_6012;
	}

	/** getLastAttackedTime */
	public int method_6117() {
		return lastAttackedTime;
	}

	/** swingHand: starts the 6-tick arm swing */
	public void method_6104(class_1268 hand) {
		swingTicks = 0;
	}

	/** getHandSwingProgress: 0..1 through the current swing */
	public float method_6055(float tickDelta) {
		return swingTicks < 0 ? 0.0F : Math.min(1.0F, (swingTicks + tickDelta) / 6.0F);
	}

	/** tryAttack: living entities do not attack by default (MobEntity does) */
	public boolean method_6121(class_3218 world, class_1297 target) {
		return false;
	}

	/** isInvulnerableTo: removed, or flagged invulnerable and the source cannot bypass that */
	public boolean method_64395(class_3218 world, class_1282 source) {
		return method_31481() || method_5655() && !source.method_48789(class_8103.field_42242);
	}

	/**
	 * damage: armor and resistance reduce the amount, health drops, the attacker is remembered and knocks back;
	 * a fatal hit asks Fabric's ALLOW_DEATH and then dies; a survived hit fires AFTER_DAMAGE.
	 */
	@Override
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		if (method_64395(world, source) || method_29504() || amount <= 0.0F) {
			return false;
		}
		if (source.method_48792().id().method_12832().contains("fire") && method_6059(class_1294.field_5918)) {
			return false;
		}
		float base = amount;
		if (field_6008 > 10) {
			if (amount <= lastDamageTaken) {
				return false;
			}
			amount -= lastDamageTaken;
			lastDamageTaken = base;
		} else {
			lastDamageTaken = base;
			field_6008 = 20;
			field_6235 = 10;
		}
		float taken = applyProtection(source, amount);
		if (source.method_5529() instanceof class_1309 living && living != this) {
			method_6015(living);
			if (source.method_5526() == living) {
				method_6005(0.4, living.method_23317() - method_23317(), living.method_23321() - method_23321());
			}
		}
		method_6033(health - taken);
		class_3414 hurt = method_6011(source);
		if (hurt != null) {
			method_5783(hurt, method_6107(), method_6017());
		}
		if (method_29504()) {
			if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, taken)) {
				if (health <= 0.0F) {
					method_6033(1.0F);
				}
			} else {
				class_3414 death = method_6002();
				if (death != null) {
					method_5783(death, method_6107(), method_6017());
				}
				method_6078(source);
				return true;
			}
		}
		ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, base, taken, false);
		return true;
	}

	/** Armor (with toughness) and the resistance effect reduce the damage; the void and /kill are not reduced. */
	protected float applyProtection(class_1282 source, float amount) {
		if (source.method_48789(class_8103.field_42242)) {
			return amount;
		}
		float armor = (float) method_45325(class_5134.field_23724);
		float toughness = (float) method_45325(class_5134.field_23725);
		if (armor > 0.0F) {
			float reduced = Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F));
			amount *= 1.0F - Math.min(20.0F, reduced) / 25.0F;
		}
		class_1293 resistance = method_6112(class_1294.field_5907);
		if (resistance != null) {
			amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.method_5578() + 1));
		}
		return Math.max(0.0F, amount);
	}

	/** takeKnockback(strength, x, z): pushed away from the direction (x, z) */
	public void method_6005(double strength, double x, double z) {
		strength *= 1.0 - method_45325(class_5134.field_23718);
		if (strength <= 0.0) {
			return;
		}
		double length = Math.sqrt(x * x + z * z);
		if (length < 1.0E-5) {
			return;
		}
		class_243 v = method_18798();
		double nx = x / length * strength;
		double nz = z / length * strength;
		method_18800(v.field_1352 / 2.0 - nx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - nz);
		this.field_6037 = true;
	}

	/** onDeath: marks the entity dead, fires Fabric's AFTER_DEATH, drops its loot and the equipment (removed 20 ticks later) */
	public void method_6078(class_1282 source) {
		if (method_31481() || dead) {
			return;
		}
		dead = true;
		if (method_73183() instanceof class_3218 world) {
			ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
			boolean causedByPlayer = source.method_5529() instanceof class_1657;
			method_16077(world, source, causedByPlayer);
			method_6099(world, source, causedByPlayer);
		}
	}

	/** dropLoot: what the type's default loot table (data/<ns>/loot_table/entities/<path>.json) rolls, where it died; nothing when the data has none */
	protected void method_16077(class_3218 world, class_1282 source, boolean causedByPlayer) {
		class_2960 type = class_1299.method_5890(method_5864());
		class_8567 context = new class_8567.class_8568(world).method_51874(class_181.field_24424, method_73189())
				.method_51874(class_181.field_1226, this).method_51875(class_173.field_1173);
		class_52.load(class_2960.method_60655(type.method_12836(), "entities/" + type.method_12832())).method_51878(context)
				.forEach(stack -> method_5775(world, stack));
	}

	/** Brings a dead entity back (player respawn): alive, full health, no attacker. */
	protected void resetAfterDeath() {
		dead = false;
		field_6213 = 0;
		field_6008 = 0;
		attacker = null;
		health = method_6063();
	}

	/** dropEquipment: nothing by default (MobEntity drops by its drop chances) */
	protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
	}

	@Override
	public void method_5768(class_3218 world) {
		method_64397(world, method_48923().method_51847(), Float.MAX_VALUE);
	}

	// --- sounds ---

	/** getHurtSound: none by default */
	protected class_3414 method_6011(class_1282 source) {
		return null;
	}

	/** getDeathSound: none by default */
	protected class_3414 method_6002() {
		return null;
	}

	/** getSoundPitch */
	public float method_6017() {
		return method_6109() ? 1.5F : 1.0F;
	}

	/** getSoundVolume */
	protected float method_6107() {
		return 1.0F;
	}

	// --- movement ---

	/** isClimbing: on a ladder or vine; the stand-in world has no climbable block */
	public boolean method_6101() {
		return false;
	}

	/** isGliding: elytra flight, which the stand-in does not have */
	public boolean method_6128() {
		return false;
	}

	/** jump: upward push by the jump strength (and jump boost) */
	public void method_6043() {
		double strength = method_45325(class_5134.field_23728);
		class_1293 boost = method_6112(class_1294.field_5913);
		if (boost != null) {
			strength += 0.1 * (boost.method_5578() + 1);
		}
		class_243 v = method_18798();
		method_18800(v.field_1352, Math.max(strength, v.field_1351), v.field_1350);
		this.field_6037 = true;
	}

	/**
	 * teleport(x, y, z, particleEffects): moves down from the target to the first solid floor (not further than the
	 * world's bottom) and goes there if the spot is free; false when there is no such spot.
	 */
	public boolean method_6082(double x, double y, double z, boolean particleEffects) {
		class_1937 world = method_73183();
		if (world == null) {
			return false;
		}
		int by = (int) Math.floor(y);
		while (by > VOID_Y && !isSolid(x, by - 1, z)) {
			by--;
		}
		if (by <= VOID_Y) {
			return false;
		}
		for (int dy = 0; dy < Math.max(1, (int) Math.ceil(method_17682())); dy++) {
			if (isSolid(x, by + dy, z)) {
				return false;
			}
		}
		method_5859(x, by, z);
		method_18800(0.0, 0.0, 0.0);
		method_38785();
		return true;
	}

	/** pushAway(entity): nudges another pushable entity out of this one */
	protected void method_6087(class_1297 entity) {
		double dx = entity.method_23317() - method_23317();
		double dz = entity.method_23321() - method_23321();
		double max = Math.max(Math.abs(dx), Math.abs(dz));
		if (max >= 0.01) {
			double len = Math.sqrt(max);
			dx = dx / len * Math.min(1.0, 1.0 / len) * 0.05;
			dz = dz / len * Math.min(1.0, 1.0 / len) * 0.05;
			entity.method_5762(dx, 0.0, dz);
		}
	}

	@Override
	protected double method_7490() {
		double gravity = method_45325(class_5134.field_49078);
		if (method_18798().field_1351 <= 0.0 && method_6059(class_1294.field_5906)) {
			gravity = Math.min(gravity, 0.01);
		}
		return gravity;
	}

	@Override
	protected void onLanded(double fallDistance) {
		super.onLanded(fallDistance);
		if (method_6059(class_1294.field_5906) || !(method_73183() instanceof class_3218 world)) {
			return;
		}
		double damage = (fallDistance - method_45325(class_5134.field_49079)) * method_45325(class_5134.field_49077);
		if (damage > 0.0) {
			method_64397(world, method_48923().method_48827(), (float) Math.ceil(damage));
		}
	}

	@Override
	protected void onVoid() {
		if (method_73183() instanceof class_3218 world) {
			method_64397(world, method_48923().method_48829(), 4.0F);
		}
	}

	/** tickNewAi: nothing for a plain living entity (MobEntity runs its goals here) */
	protected void method_6023() {
	}

	/** tickMovement: AI (server side, alive) then the physics move */
	public void method_6007() {
		if (method_73183() != null && !method_73183().method_8608() && method_5805()) {
			method_6023();
		}
		if (!dead) {
			tickPhysics();
		}
	}

	/** tick: base tick, effects, hurt and freezing timers, dying, then movement */
	@Override
	public void method_5773() {
		method_5670();
		if (field_6008 > 0) {
			field_6008--;
		}
		if (field_6235 > 0) {
			field_6235--;
		}
		if (swingTicks >= 0 && ++swingTicks >= 6) {
			swingTicks = -1;
		}
		if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) {
			attacker = null;
		}
		if (method_73183() instanceof class_3218 world && !method_31481()) {
			if (!dead) {
				tickStatusEffects(world);
				int frozen = method_32315();
				if (frozen > 0) {
					if (method_32314() && field_6012 % 40 == 0) {
						method_64397(world, method_48923().method_48836(), 1.0F);
					}
					method_32317(Math.max(0, frozen - 2));
				}
			}
			if (method_6115() && !dead) {
				if (method_5998(activeHand) != activeStack) {
					method_6021();
				} else if (--itemUseTimeLeft <= 0) {
					method_6075();
				}
			}
			if (dead || method_29504()) {
				if (!dead) {
					method_6078(method_48923().method_48830());
				}
				if (++field_6213 >= 20) {
					method_5650(class_5529.field_26998);
				}
				return;
			}
		}
		method_6007();
	}
}
