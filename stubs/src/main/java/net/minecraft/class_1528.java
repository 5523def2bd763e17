// Stand-in for Minecraft's WitherEntity (class_1528): a flying boss; when summoned it charges up invulnerable, explodes, then shoots wither skulls at its target.
package net.minecraft;

public class class_1528 extends class_1588 {
	private int invulnerableTimer;
	private int skullCooldown;

	public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
		super(type, world);
		method_5875(true);
		this.field_6194 = 50;
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(2, new class_1394(this, 1.0));
		field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
		field_6201.method_6277(7, new class_1376(this));
		field_6185.method_6277(1, new class_1399(this));
		field_6185.method_6277(2, new class_1400<>(this, class_1309.class, 0, false, false,
				entity -> !(entity instanceof class_1528) && !(entity instanceof VanillaHostileEntity)));
	}

	/** onSummoned: starts the 220 tick charge at a third of its health */
	public void method_6885() {
		this.invulnerableTimer = 220;
		method_6033(method_6063() / 3.0F);
	}

	/** getInvulnerableTimer */
	public int method_6884() {
		return invulnerableTimer;
	}

	@Override
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		if (invulnerableTimer > 0 && !source.method_48789(class_8103.field_42242)) {
			return false;
		}
		return super.method_64397(world, source, amount);
	}

	/**
	 * Only one skull leaves every 40 ticks here, fired from the eyes, whereas Minecraft's wither
	 * aims three heads at separate targets and also breaks blocks around itself, which this does
	 * not.
	 */
	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		if (invulnerableTimer > 0) {
			invulnerableTimer--;
			if (invulnerableTimer % 10 == 0) {
				method_6025(10.0F);
			}
			if (invulnerableTimer == 0) {
				world.method_8437(this, method_23317(), method_23320(), method_23321(), 7.0F, class_1937.class_7867.field_40890);
			}
			return;
		}
		class_1309 target = method_5968();
		if (target == null || !target.method_5805()) {
			return;
		}
		method_5988().method_6226(target, 30.0F, 30.0F);
		double dx = target.method_23317() - method_23317();
		double dz = target.method_23321() - method_23321();
		double height = method_23318() - (target.method_23318() + 5.0);
		if (dx * dx + dz * dz > 81.0) {
			method_5942().method_6337(target.method_23317(), target.method_23318() + 5.0, target.method_23321(), 1.0);
		} else if (Math.abs(height) > 1.0) {
			class_243 velocity = method_18798();
			method_18800(velocity.field_1352, height > 0 ? -0.1 : 0.1, velocity.field_1350);
		}
		if (--skullCooldown <= 0 && method_5858(target) < 40.0 * 40.0) {
			skullCooldown = 40;
			class_243 direction = target.method_73189().method_1031(0.0, target.method_17682() / 2.0, 0.0)
					.method_1020(new class_243(method_23317(), method_23320(), method_23321()));
			class_1687 skull = new class_1687(world, this, direction);
			skull.method_5814(method_23317(), method_23320(), method_23321());
			world.method_8649(skull);
		}
	}

	/** shoots skulls from afar rather than hitting */
	@Override
	public boolean method_6121(class_3218 world, class_1297 target) {
		return false;
	}

	@Override
	public boolean method_5974(double distanceSquared) {
		return false;
	}
}
