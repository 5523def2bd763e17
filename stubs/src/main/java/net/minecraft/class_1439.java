// Stand-in for Minecraft's IronGolemEntity (class_1439): a strong guardian that fights monsters (and whoever hurts it, unless player-made and hurt by a player).
package net.minecraft;

public class class_1439 extends class_1314 {
	private boolean playerCreated;

	public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
		super(type, world);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(1, new class_1366(this, 1.0, true));
		field_6201.method_6277(6, new class_1379(this, 0.6));
		field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
		field_6201.method_6277(8, new class_1376(this));
		field_6185.method_6277(2, new class_1399(this) {
			@Override
			public boolean method_6264() {
				return !(playerCreated && mob.method_6065() instanceof class_1657) && super.method_6264();
			}
		});
		field_6185.method_6277(3, new class_1400<>(this, class_1308.class, 5, false, false, mob -> mob instanceof class_1569));
	}

	/** setPlayerCreated: a player-built golem does not turn on players */
	public void method_6499(boolean playerCreated) {
		this.playerCreated = playerCreated;
	}

	/** isPlayerCreated */
	public boolean method_6496() {
		return playerCreated;
	}

	/** golems throw what they hit into the air */
	@Override
	public boolean method_6121(class_3218 world, class_1297 target) {
		boolean hit = super.method_6121(world, target);
		if (hit) {
			class_243 velocity = target.method_18798();
			target.method_18800(velocity.field_1352, velocity.field_1351 + 0.4, velocity.field_1350);
			target.field_6037 = true;
		}
		return hit;
	}

	@Override
	public boolean method_5974(double distanceSquared) {
		return false;
	}
}
