// Stand-in for Minecraft's EvokerFangsEntity (class_1669): jaws that snap shut after a warmup, hurting living entities standing on them.
package net.minecraft;

import java.util.UUID;

public class class_1669 extends class_1297 {
	private int warmup;
	private int ticksLeft = 22;
	private boolean snapped;
	private UUID ownerUuid;
	private class_1309 owner;

	public class_1669(class_1299<? extends class_1669> type, class_1937 world) {
		super(type, world);
	}

	/** EvokerFangsEntity(world, x, y, z, yaw, warmup, owner) */
	public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
		this(class_1299.field_6060, world);
		this.warmup = warmup;
		method_5808(x, y, z, yaw * (180.0F / (float) Math.PI), 0.0F);
		setOwner(owner);
	}

	public void setOwner(class_1309 owner) {
		this.owner = owner;
		this.ownerUuid = owner == null ? null : owner.method_5667();
	}

	public class_1309 getOwner() {
		if (owner == null && ownerUuid != null && method_73183() instanceof class_3218 world && world.method_66347(ownerUuid) instanceof class_1309 living) {
			owner = living;
		}
		return owner;
	}

	@Override
	public void method_5773() {
		method_5670();
		if (!(method_73183() instanceof class_3218 world)) {
			return;
		}
		if (--warmup >= 0) {
			return;
		}
		// Bites on the first tick after the warmup runs out, while Minecraft deals the fang damage
		// eight ticks later and also spares the owner's teammates.
		if (!snapped) {
			snapped = true;
			class_1309 attacker = getOwner();
			for (class_1297 entity : world.method_8335(this, method_5829().method_1014(0.2))) {
				if (entity instanceof class_1309 living && living != attacker && living.method_5805()
						&& !(living instanceof class_1657 player && player.method_7325())) {
					living.method_64397(world, method_48923().method_48815(this, attacker), 6.0F);
				}
			}
		}
		if (--ticksLeft < 0) {
			method_31472();
		}
	}
}
