// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack that falls, is picked up by players after its delay, and despawns after 5 minutes.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
	private static final int DESPAWN_AGE = 6000;
	private static final int NEVER = Short.MAX_VALUE;

	private class_1799 stack = class_1799.field_8037;
	private int pickupDelay;
	private int itemAge;
	private UUID owner;

	public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
		super(type, world);
	}

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
		this(class_1299.field_6052, world);
		method_5814(x, y, z);
		method_18800(vx, vy, vz);
		this.stack = stack;
	}

	/** A dropped stack with a small random push, as blocks and mobs drop things. */
	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(world, x, y, z, stack, 0.0, 0.2, 0.0);
		method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
		method_36456(field_5974.method_43057() * 360.0F);
	}

	/** getStack */
	public class_1799 method_6983() {
		return stack;
	}

	/** setStack */
	public void method_6979(class_1799 stack) {
		this.stack = stack;
	}

	/** setPickupDelay(ticks) */
	public void method_6982(int ticks) {
		this.pickupDelay = ticks;
	}

	/** setToDefaultPickupDelay: 10 ticks */
	public void method_6988() {
		this.pickupDelay = 10;
	}

	/** setPickupDelayInfinite */
	public void method_6975() {
		this.pickupDelay = NEVER;
	}

	/** cannotPickup */
	public boolean method_6977() {
		return pickupDelay > 0;
	}

	/** The player this item is kept for (only they may pick it up), or null. */
	public void setOwner(UUID owner) {
		this.owner = owner;
	}

	/** getItemAge */
	public int method_6985() {
		return itemAge;
	}

	@Override
	protected double method_7490() {
		return 0.04;
	}

	@Override
	public void method_5773() {
		if (stack.method_7960()) {
			method_31472();
			return;
		}
		super.method_5773();
		if (pickupDelay > 0 && pickupDelay != NEVER) {
			pickupDelay--;
		}
		if (++itemAge >= DESPAWN_AGE) {
			method_31472();
			return;
		}
		if (!method_31481() && method_73183() instanceof class_3218 world && pickupDelay == 0) {
			for (class_1657 player : world.method_8390(class_1657.class, method_5829().method_1014(1.0), p -> p.method_5805() && !p.method_7325())) {
				if (owner == null || owner.equals(player.method_5667())) {
					method_5694(player);
					if (method_31481()) {
						break;
					}
				}
			}
		}
	}

	/** onPlayerCollision: the player picks up as much as fits */
	public void method_5694(class_1657 player) {
		if (pickupDelay != 0 || stack.method_7960()) {
			return;
		}
		player.method_31548().method_7394(stack);
		if (stack.method_7960()) {
			method_31472();
		}
	}

	@Override
	public class_2561 method_5477() {
		return method_16914() ? super.method_5477() : stack.method_7964();
	}
}
