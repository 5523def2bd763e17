// Stand-in for Minecraft's Item (class_1792): one kind of item, built from Settings (registry key, components, tool/armor/food data).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
	/** BLOCK_ITEMS: block to its item, filled by BlockItem */
	public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

	private final class_5321<class_1792> key;
	private final String translationKey;
	private final class_9323 components;
	private final String kind;
	private final class_8051 equipmentType;
	private final class_1740 armorMaterial;
	private final float attackDamage;
	private final float attackSpeed;
	private final float miningSpeed;
	private final int enchantability;
	private final boolean fireproof;

	public class_1792(class_1793 settings) {
		if (settings.key == null) {
			throw new IllegalStateException("Item id not set");
		}
		this.key = settings.key;
		class_2960 id = key.method_29177();
		this.translationKey = (settings.blockPrefixed ? "block." : "item.") + id.method_12836() + "."
				+ id.method_12832().replace('/', '.');
		Map<class_9331<?>, Object> map = new LinkedHashMap<>(settings.components);
		map.putIfAbsent(class_9334.field_50239, class_2561.method_43471(translationKey));
		this.components = new class_9323(map);
		this.kind = settings.kind;
		this.equipmentType = settings.equipmentType;
		this.armorMaterial = settings.armorMaterial;
		this.attackDamage = settings.attackDamage;
		this.attackSpeed = settings.attackSpeed;
		this.miningSpeed = settings.miningSpeed;
		this.enchantability = settings.enchantability;
		this.fireproof = settings.fireproof;
	}

	/** asItem() */
	@Override
	public class_1792 method_8389() {
		return this;
	}

	/** fromBlock(block): the block's item, or air */
	public static class_1792 method_7867(class_2248 block) {
		class_1792 item = field_8003.get(block);
		return item != null ? item : class_1802.field_8162;
	}

	/** The item's id, e.g. minecraft:diamond. */
	public class_2960 id() {
		return key.method_29177();
	}

	/** getComponents(): the components every new stack of this item starts with */
	public class_9323 method_57347() {
		return components;
	}

	/** getTranslationKey() */
	public String method_7876() {
		return translationKey;
	}

	/** getName() */
	public class_2561 method_63680() {
		return components.method_58695(class_9334.field_50239, class_2561.method_43471(translationKey));
	}

	/** getDefaultStack() */
	public class_1799 method_7854() {
		return new class_1799(this);
	}

	/** useOnBlock (the game passes an ItemUsageContext: world, player, hand and the hit): nothing by default */
	public class_1269 useOnBlock(class_3218 world, class_1657 user, class_1268 hand, class_3965 hit) {
		return class_1269.field_5811;
	}

	/**
	 * use(world, user, hand): armor is put on, swapping with the worn piece; food is eaten at once (when hungry or
	 * always edible); other items do nothing.
	 */
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		if (equipmentType != null) {
			class_1799 held = user.method_5998(hand);
			class_1799 worn = user.method_6118(equipmentType.method_48399());
			user.method_5673(equipmentType.method_48399(), held.method_7972());
			user.method_6122(hand, worn.method_7972());
			return class_1269.field_5812;
		}
		class_4174 food = components.method_58694(class_9334.field_50075);
		if (food == null) {
			return class_1269.field_5811;
		}
		if (!food.comp_2493() && user.method_7344().method_7586() >= 20) {
			return class_1269.field_5814;
		}
		user.method_7344().method_7585(food.comp_2491(), food.comp_2492());
		// Counted as a use of this item, which is how eaten food is tallied.
		user.method_7259(class_3468.field_15372.method_14956(this));
		user.method_5998(hand).method_57008(1, user);
		return class_1269.field_5812;
	}

	/** getMaxUseTime(stack, user): how long the item can be held in use, 0 for none */
	public int method_7881(class_1799 stack, class_1309 user) {
		return 0;
	}

	/** onStoppedUsing(stack, world, user, remainingUseTicks): true when releasing did something */
	public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
		return false;
	}

	/** "sword", "pickaxe" or null */
	public String kind() {
		return kind;
	}

	/** The armor piece this item is, or null. */
	public class_8051 equipmentType() {
		return equipmentType;
	}

	public class_1740 armorMaterial() {
		return armorMaterial;
	}

	/** Attack damage added to the wielder's base attack (0 for non-weapons). */
	public float attackDamage() {
		return attackDamage;
	}

	/** Attack speed modifier (0 for non-weapons). */
	public float attackSpeed() {
		return attackSpeed;
	}

	/** Mining speed of a tool (1 for everything else). */
	public float miningSpeed() {
		return miningSpeed;
	}

	/** Enchantability; 0 means the item cannot be enchanted at a table. */
	public int enchantability() {
		return enchantability;
	}

	public boolean isFireproof() {
		return fireproof;
	}

	@Override
	public String toString() {
		return key.method_29177().toString();
	}

	/** Item.Settings */
	public static class class_1793 {
		final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
		class_5321<class_1792> key;
		boolean blockPrefixed;
		String kind;
		class_8051 equipmentType;
		class_1740 armorMaterial;
		float attackDamage;
		float attackSpeed;
		float miningSpeed = 1.0F;
		int enchantability;
		boolean fireproof;
		class_1299<?> spawnEggType;

		public class_1793() {
			components.put(class_9334.field_50071, 64);
			components.put(class_9334.field_49632, class_9290.field_49340);
			components.put(class_9334.field_49633, class_9304.field_49385);
			components.put(class_9334.field_50073, class_1814.field_8906);
		}

		/** component(type, value) */
		public <T> class_1793 method_57349(class_9331<T> type, T value) {
			components.put(type, value);
			return this;
		}

		/** maxCount(count) */
		public class_1793 method_7889(int count) {
			return method_57349(class_9334.field_50071, count);
		}

		/** maxDamage(damage): also makes the item unstackable and starts stacks undamaged */
		public class_1793 method_7895(int maxDamage) {
			method_57349(class_9334.field_50072, maxDamage);
			method_57349(class_9334.field_50071, 1);
			return method_57349(class_9334.field_49629, 0);
		}

		/** rarity(rarity) */
		public class_1793 method_7894(class_1814 rarity) {
			return method_57349(class_9334.field_50073, rarity);
		}

		/** fireproof() */
		public class_1793 method_24359() {
			this.fireproof = true;
			return this;
		}

		/** food(food) */
		public class_1793 method_19265(class_4174 food) {
			return method_57349(class_9334.field_50075, food);
		}

		/** enchantable(value): how well the item takes enchantments */
		public class_1793 enchantable(int enchantability) {
			this.enchantability = enchantability;
			return this;
		}

		/** registryKey(key) */
		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}

		/** useBlockPrefixedTranslationKey() */
		public class_1793 method_63685() {
			this.blockPrefixed = true;
			return this;
		}

		/** sword(material, attackDamage, attackSpeed) */
		public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
			return tool("sword", material, attackDamage, attackSpeed);
		}

		/** pickaxe(material, attackDamage, attackSpeed) */
		public class_1793 method_66330(class_9886 material, float attackDamage, float attackSpeed) {
			return tool("pickaxe", material, attackDamage, attackSpeed);
		}

		private class_1793 tool(String kind, class_9886 material, float attackDamage, float attackSpeed) {
			this.kind = kind;
			this.attackDamage = attackDamage + material.attackDamageBonus();
			this.attackSpeed = attackSpeed;
			this.miningSpeed = "pickaxe".equals(kind) ? material.speed() : 1.0F;
			method_7895(material.durability());
			return enchantable(material.enchantmentValue());
		}

		/** armor(material, type) */
		public class_1793 method_66332(class_1740 material, class_8051 type) {
			this.armorMaterial = material;
			this.equipmentType = type;
			method_7895(type.method_56690(material.durability()));
			return enchantable(material.enchantmentValue());
		}

		/** spawnEgg(type) */
		public class_1793 method_72499(class_1299<?> type) {
			this.spawnEggType = type;
			return this;
		}
	}
}
