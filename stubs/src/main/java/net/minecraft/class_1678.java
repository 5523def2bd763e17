// Stand-in for Minecraft's ShulkerBulletEntity (class_1678): a slow homing bullet that hurts its target and makes it levitate.
package net.minecraft;

import java.util.UUID;

public class class_1678 extends class_1676 {
	private UUID targetUuid;
	private class_1297 target;

	public class_1678(class_1299<? extends class_1678> type, class_1937 world) {
		super(type, world);
		method_5875(true);
	}

	/** ShulkerBulletEntity(world, owner, target, axis): starts just above the owner and homes in on the target */
	public class_1678(class_1937 world, class_1309 owner, class_1297 target, class_2350.class_2351 axis) {
		this(class_1299.field_6100, world);
		method_7432(owner);
		method_5808(owner.method_23317(), owner.method_23318() + owner.method_17682() / 2.0 + 0.5, owner.method_23321(), owner.method_36454(), owner.method_36455());
		this.target = target;
		this.targetUuid = target == null ? null : target.method_5667();
	}

	private class_1297 target() {
		if ((target == null || target.method_31481()) && targetUuid != null && method_73183() instanceof class_3218 world) {
			target = world.method_66347(targetUuid);
		}
		return target;
	}

	@Override
	protected double projectileGravity() {
		return 0.0;
	}

	@Override
	protected double projectileDrag() {
		return 1.0;
	}

	/**
	 * Steers smoothly toward the target here, unlike Minecraft's bullet, which moves in
	 * axis-aligned steps and can itself be struck down.
	 */
	@Override
	public void method_5773() {
		class_1297 current = target();
		if (!method_73183().method_8608() && (current == null || !current.method_5805())) {
			method_18800(method_18798().field_1352, method_18798().field_1351 - 0.04, method_18798().field_1350);
		} else if (current != null) {
			double dx = current.method_23317() - method_23317();
			double dy = current.method_23318() + current.method_17682() / 2.0 - method_23318();
			double dz = current.method_23321() - method_23321();
			double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (length > 1.0E-7) {
				class_243 velocity = method_18798();
				method_18800(velocity.field_1352 * 0.8 + dx / length * 0.03, velocity.field_1351 * 0.8 + dy / length * 0.03,
						velocity.field_1350 * 0.8 + dz / length * 0.03);
				class_243 steered = method_18798();
				double speed = steered.method_1033();
				if (speed > 0.15) {
					method_18800(steered.field_1352 / speed * 0.15, steered.field_1351 / speed * 0.15, steered.field_1350 / speed * 0.15);
				}
			}
		}
		super.method_5773();
		if (field_6012 > 300) {
			method_31472();
		}
	}

	@Override
	protected void method_7454(class_3966 hitResult) {
		if (!(method_73183() instanceof class_3218 world)) {
			return;
		}
		class_1297 hit = hitResult.method_17782();
		class_1297 owner = method_24921();
		boolean hurt = hit.method_64397(world, method_48923().method_48811(this, owner == null ? this : owner), 4.0F);
		if (hurt && hit instanceof class_1309 living) {
			living.method_6092(new class_1293(class_1294.field_5902, 200, 0));
		}
	}

	@Override
	protected void method_7488(class_239 hitResult) {
		super.method_7488(hitResult);
		method_31472();
	}
}
