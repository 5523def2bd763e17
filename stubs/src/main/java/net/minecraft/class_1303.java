// Stand-in for Minecraft's ExperienceOrb (class_1303): experience points that drift to the nearest player and are absorbed on touch.
package net.minecraft;

/**
 * Splits experience into orbs that drift toward the nearest player within 8 blocks and are
 * absorbed on touch.
 */
public class class_1303 extends class_1297 {
	private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};

	private int amount;
	private int orbAge;

	public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
		super(type, world);
	}

	public class_1303(class_1937 world, double x, double y, double z, int amount) {
		this(class_1299.field_6044, world);
		method_5814(x, y, z);
		method_18800((field_5974.method_43058() * 0.2 - 0.1) * 2.0, field_5974.method_43058() * 0.2 * 2.0, (field_5974.method_43058() * 0.2 - 0.1) * 2.0);
		this.amount = amount;
	}

	/** spawn(world, pos, amount): splits the amount into orbs of the usual sizes */
	public static void method_31493(class_3218 world, class_243 pos, int amount) {
		while (amount > 0) {
			int size = 1;
			for (int s : SIZES) {
				if (amount >= s) {
					size = s;
					break;
				}
			}
			amount -= size;
			world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, size));
		}
	}

	/** getValue (experience points) */
	public int method_5919() {
		return amount;
	}

	@Override
	protected double method_7490() {
		return 0.03;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (++orbAge >= 6000) {
			method_31472();
			return;
		}
		if (method_31481() || !(method_73183() instanceof class_3218 world)) {
			return;
		}
		class_1657 nearest = null;
		double best = 64.0;
		for (class_1657 player : world.method_8390(class_1657.class, method_5829().method_1014(8.0), p -> p.method_5805() && !p.method_7325())) {
			double d = method_5858(player);
			if (d < best) {
				best = d;
				nearest = player;
			}
		}
		if (nearest == null) {
			return;
		}
		if (best < 2.25) {
			method_5694(nearest);
			return;
		}
		class_243 toward = new class_243(nearest.method_23317() - method_23317(), nearest.method_23320() / 2.0 + nearest.method_23318() / 2.0 - method_23318(),
				nearest.method_23321() - method_23321());
		double pull = 1.0 - Math.sqrt(best) / 8.0;
		method_18799(method_18798().method_1019(toward.method_1029().method_1021(pull * pull * 0.1)));
	}

	/** onPlayerCollision: the player gains the points */
	public void method_5694(class_1657 player) {
		// Absorbs at once, with no pickup delay and no Mending repair, unlike Minecraft's orb.
		if (!method_31481()) {
			player.method_7255(amount);
			method_31472();
		}
	}
}
