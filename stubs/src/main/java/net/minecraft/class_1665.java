// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow-like projectile that hurts what it hits by its speed and sticks in blocks.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
	private double damage = 2.0;
	private boolean critical;
	private boolean inGround;
	private int inGroundTime;
	private class_1799 stack = class_1799.field_8037;
	private class_1799 weapon;

	protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
		super(type, world);
	}

	/** at the spot, shot as the given item from the given weapon */
	protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world, class_1799 stack, class_1799 shotFrom) {
		this(type, world);
		method_5814(x, y, z);
		this.stack = stack.method_7972();
		this.weapon = shotFrom;
	}

	/** shot by the owner from its eyes */
	protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, class_1799 shotFrom) {
		this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world, stack, shotFrom);
		method_7432(owner);
	}

	/** setDamage (base damage, multiplied by speed on hit) */
	public void method_7438(double damage) {
		this.damage = damage;
	}

	/** getDamage */
	public double method_7448() {
		return damage;
	}

	/** setCritical */
	public void method_7439(boolean critical) {
		this.critical = critical;
	}

	/** isCritical */
	public boolean method_7443() {
		return critical;
	}

	/** the arrow item it was shot as */
	public class_1799 getItemStack() {
		return stack;
	}

	/** the weapon it was shot from (may be null) */
	public class_1799 getWeaponStack() {
		return weapon;
	}

	@Override
	protected double projectileGravity() {
		return 0.05;
	}

	@Override
	public void method_5773() {
		if (inGround) {
			method_5670();
			if (++inGroundTime >= 1200) {
				method_31472();
			}
			return;
		}
		super.method_5773();
	}

	@Override
	protected void method_7454(class_3966 hitResult) {
		class_1297 target = hitResult.method_17782();
		double speed = method_18798().method_1033();
		int amount = (int) Math.ceil(Math.max(0.0, speed * damage));
		if (critical) {
			amount += method_59922().method_43048(amount / 2 + 2);
		}
		if (method_73183() instanceof class_3218 world) {
			class_1297 owner = method_24921();
			if (method_5809()) {
				target.method_5639(5.0F);
			}
			target.method_64397(world, method_48923().method_48811(this, owner == null ? this : owner), amount);
		}
		method_31472();
	}

	@Override
	protected void method_24920(class_3965 hitResult) {
		inGround = true;
		method_18800(0.0, 0.0, 0.0);
		class_243 pos = hitResult.method_17784();
		method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	/** whether it is stuck in a block */
	public boolean isInGround() {
		return inGround;
	}
}
