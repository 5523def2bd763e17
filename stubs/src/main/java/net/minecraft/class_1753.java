// Stand-in for Minecraft's BowItem (class_1753): drawn while held in use, fires an arrow (from the shooter's arrows) on release.
package net.minecraft;

public class class_1753 extends class_1792 {
	public class_1753(class_1792.class_1793 settings) {
		super(settings);
	}

	/** use(world, user, hand): starts drawing the bow */
	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		if (!user.method_68878() && findArrows(user).method_7960()) {
			return class_1269.field_5814;
		}
		user.method_6019(hand);
		return class_1269.field_21466;
	}

	/** getMaxUseTime(stack, user) */
	@Override
	public int method_7881(class_1799 stack, class_1309 user) {
		return 72000;
	}

	/** onStoppedUsing(stack, world, user, remainingUseTicks): fires one arrow, stronger the longer it was drawn */
	@Override
	public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
		if (!(user instanceof class_1657 player)) {
			return false;
		}
		boolean creative = player.method_68878();
		class_1799 arrows = findArrows(player);
		if (arrows.method_7960() && !creative) {
			return false;
		}
		float pull = method_7722(method_7881(stack, user) - remainingUseTicks);
		if (pull < 0.1F) {
			return false;
		}
		if (world instanceof class_3218) {
			class_1799 ammo = arrows.method_7960() ? new class_1799(class_1802.field_8107) : arrows.method_46651(1);
			class_1676 projectile = method_57344(world, user, stack, ammo, pull == 1.0F);
			projectile.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, pull * 3.0F, 1.0F);
			world.method_8649(projectile);
			stack.method_7974(stack.method_7919() + 1);
		}
		if (!creative && !arrows.method_7960()) {
			arrows.method_7934(1);
		}
		return true;
	}

	/**
	 * createArrowEntity(world, shooter, weaponStack, projectileStack, critical): the arrow this weapon fires.
	 */
	protected class_1676 method_57344(class_1937 world, class_1309 shooter, class_1799 weaponStack,
			class_1799 projectileStack, boolean critical) {
		class_1667 arrow = new class_1667(world, shooter, projectileStack.method_46651(1), weaponStack);
		if (critical) {
			arrow.method_7439(true);
		}
		return arrow;
	}

	/** getPullProgress(useTicks): 0..1 over the first 20 ticks of drawing */
	public static float method_7722(int useTicks) {
		float f = useTicks / 20.0F;
		f = (f * f + f * 2.0F) / 3.0F;
		return Math.min(f, 1.0F);
	}

	/** The first arrow stack in the player's inventory, or the empty stack. */
	private static class_1799 findArrows(class_1657 player) {
		class_1661 inventory = player.method_31548();
		for (int i = 0; i < inventory.method_5439(); i++) {
			class_1799 stack = inventory.method_5438(i);
			if (stack.method_31574(class_1802.field_8107)) {
				return stack;
			}
		}
		return class_1799.field_8037;
	}
}
