// Stand-in for Minecraft's PlayerEntity (class_1657): profile, inventory, abilities, hunger, experience, stats; hands and armor live in the inventory.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
	/** experienceLevel */
	public int field_7520;
	/** totalExperience */
	public int field_7495;
	/** experienceProgress: 0..1 towards the next level */
	public float field_7510;

	private final GameProfile profile;
	private final class_1661 inventory = new class_1661(this);
	private final class_1656 abilities = new class_1656();
	private final class_1702 hungerManager = new class_1702();

	public class_1657(class_1937 world, GameProfile profile) {
		super(class_1299.field_6097, world);
		this.profile = profile;
		method_5826(profile.id());
	}

	/** createPlayerAttributes */
	public static class_5132.class_5133 method_26956() {
		return class_1309.method_26827()
				.method_26868(class_5134.field_23721, 1.0)
				.method_26868(class_5134.field_23719, 0.1)
				.method_26867(class_5134.field_23723)
				.method_26867(class_5134.field_23726)
				.method_26867(class_5134.field_47758)
				.method_26867(class_5134.field_47759)
				.method_26867(class_5134.field_49076);
	}

	/** getGameProfile */
	public GameProfile method_7334() {
		return profile;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(profile.name());
	}

	/**
	 * Eye height stays at the standing 1.62 here, while Minecraft's player lowers it when
	 * sneaking, swimming or sleeping.
	 */
	@Override
	public float method_18381() {
		return 1.62F;
	}

	/** getInventory */
	public class_1661 method_31548() {
		return inventory;
	}

	/** getAbilities */
	public class_1656 method_31549() {
		return abilities;
	}

	/** sendAbilitiesUpdate: a player that may no longer fly stops flying */
	public void method_7355() {
		if (!abilities.field_7478) {
			abilities.field_7479 = false;
		}
	}

	/** getHungerManager */
	public class_1702 method_7344() {
		return hungerManager;
	}

	/** addExhaustion */
	public void method_7322(float exhaustion) {
		if (!abilities.field_7480) {
			hungerManager.method_7583(exhaustion);
		}
	}

	/** getLuck */
	public float method_7292() {
		return (float) method_45325(class_5134.field_23726);
	}

	/** isCreative */
	public abstract boolean method_68878();

	/** sendMessage(text, overlay): chat, or the action bar when overlay */
	public abstract void method_7353(class_2561 message, boolean overlay);

	// --- experience ---

	/** getNextLevelExperience */
	public int method_7349() {
		if (field_7520 >= 30) {
			return 112 + (field_7520 - 30) * 9;
		}
		return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
	}

	/** addExperience(points) */
	public void method_7255(int points) {
		field_7510 += (float) points / method_7349();
		field_7495 = Math.max(0, field_7495 + points);
		while (field_7510 < 0.0F) {
			float lost = field_7510 * method_7349();
			if (field_7520 > 0) {
				method_7316(-1);
				field_7510 = 1.0F + lost / method_7349();
			} else {
				method_7316(-1);
				field_7510 = 0.0F;
			}
		}
		while (field_7510 >= 1.0F) {
			field_7510 = (field_7510 - 1.0F) * method_7349();
			method_7316(1);
			field_7510 /= method_7349();
		}
	}

	/** addExperienceLevels(levels) */
	public void method_7316(int levels) {
		// Gaining levels plays no sound here, unlike Minecraft's player, which plays the level-up
		// sound on every fifth level.
		field_7520 += levels;
		if (field_7520 < 0) {
			field_7520 = 0;
			field_7510 = 0.0F;
			field_7495 = 0;
		}
	}

	// --- stats ---

	/** increaseStat(stat, amount) */
	public abstract void method_7342(class_3445<?> stat, int amount);

	/** incrementStat(stat) */
	public void method_7259(class_3445<?> stat) {
		method_7342(stat, 1);
	}

	// --- items ---

	@Override
	public class_1799 method_6118(class_1304 slot) {
		int index = inventory.slotOf(slot);
		return index < 0 ? super.method_6118(slot) : inventory.method_5438(index);
	}

	@Override
	public void method_5673(class_1304 slot, class_1799 stack) {
		int index = inventory.slotOf(slot);
		if (index < 0) {
			super.method_5673(slot, stack);
		} else {
			inventory.method_5447(index, stack == null ? class_1799.field_8037 : stack);
		}
	}

	/**
	 * dropItem(stack, retainOwnership): throws the stack forward from the eyes as an item entity (picked up again
	 * after 40 ticks); null for an empty stack.
	 */
	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
		if (stack.method_7960() || method_73183() == null) {
			return null;
		}
		class_1542 item = new class_1542(method_73183(), method_23317(), method_23320() - 0.3, method_23321(), stack);
		item.method_6982(40);
		if (retainOwnership) {
			item.setOwner(method_5667());
		}
		// The throw follows the look direction exactly, with none of the random spread that
		// Minecraft's player adds to a dropped item.
		class_243 look = method_5720();
		item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
		method_73183().method_8649(item);
		return item;
	}

	// --- damage, movement ---

	@Override
	public boolean method_64395(class_3218 world, class_1282 source) {
		return super.method_64395(world, source) || abilities.field_7480 && !source.method_48789(class_8103.field_42242);
	}

	/**
	 * Damage goes straight to the living-entity handling here, whereas Minecraft's player first
	 * scales damage from mobs by difficulty, down to none on peaceful and half again on hard.
	 */
	@Override
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		boolean hurt = super.method_64397(world, source, amount);
		if (hurt) {
			method_7322(source.method_48792().comp_1243());
		}
		return hurt;
	}

	@Override
	protected double method_7490() {
		return abilities.field_7479 ? 0.0 : super.method_7490();
	}

	@Override
	protected void onLanded(double fallDistance) {
		if (abilities.field_7478) {
			method_38785();
		} else {
			super.onLanded(fallDistance);
		}
	}

	@Override
	public void method_5773() {
		if (method_7325()) {
			method_24830(false);
		}
		if (method_73183() instanceof class_3218 world && method_5805()) {
			hungerManager.method_7588(world, this);
		}
		super.method_5773();
	}
}
