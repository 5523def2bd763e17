// Stand-in for Minecraft's FallingBlockEntity (class_1540): a block that falls, may hurt what it lands on, and is placed again where it lands.
package net.minecraft;

public class class_1540 extends class_1297 {
	private class_2680 blockState = class_2246.field_10124.method_9564();
	private boolean hurtEntities;
	private float fallHurtAmount;
	private int fallHurtMax = 40;
	private boolean destroyedOnLanding;
	private int timeFalling;
	private double highestY = Double.NEGATIVE_INFINITY;

	public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
		super(type, world);
	}

	private class_1540(class_1937 world, double x, double y, double z, class_2680 state) {
		this(class_1299.field_6089, world);
		this.blockState = state;
		method_5814(x, y, z);
		method_18800(0.0, 0.0, 0.0);
	}

	/** spawnFromBlock(world, pos, state): lifts the block out of the world as a falling entity and adds it */
	public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
		class_1540 falling = new class_1540(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, state);
		world.method_8501(pos, class_2246.field_10124.method_9564());
		world.method_8649(falling);
		return falling;
	}

	/** getBlockState */
	public class_2680 method_6962() {
		return blockState;
	}

	/** setHurtEntities(fallHurtAmount, fallHurtMax): damage per block fallen, capped */
	public void method_6965(float fallHurtAmount, int fallHurtMax) {
		this.hurtEntities = true;
		this.fallHurtAmount = fallHurtAmount;
		this.fallHurtMax = fallHurtMax;
	}

	/** setDestroyedOnLanding: vanishes instead of being placed when it lands */
	public void method_49181() {
		this.destroyedOnLanding = true;
	}

	@Override
	public void method_5773() {
		highestY = Math.max(highestY, method_23318());
		super.method_5773();
		if (!(method_73183() instanceof class_3218 world) || method_31481()) {
			return;
		}
		highestY = Math.max(highestY, method_23318());
		timeFalling++;
		if (method_24828() && method_18798().field_1351 <= 0.0) {
			land(world);
		} else if (timeFalling > 600 || method_23318() < -128.0) {
			method_31472();
		}
	}

	private void land(class_3218 world) {
		double fallen = highestY - method_23318();
		if (hurtEntities && fallen > 1.0) {
			float damage = Math.min((float) Math.ceil((fallen - 1.0) * fallHurtAmount), fallHurtMax);
			for (class_1297 entity : world.method_8335(this, method_5829())) {
				if (entity instanceof class_1309 living && living.method_5805()) {
					living.method_64397(world, method_48923().method_48811(this, this), damage);
				}
			}
		}
		method_31472();
		if (destroyedOnLanding) {
			return;
		}
		class_2338 pos = method_24515();
		if (world.method_8320(pos).method_26215()) {
			world.method_8501(pos, blockState);
		}
	}
}
