// Stand-in for Minecraft's SpawnEggItem (class_1826): an item that spawns the entity type set in its settings where it is used on a block.
package net.minecraft;

public class class_1826 extends class_1792 {
	private final class_1299<?> type;

	public class_1826(class_1792.class_1793 settings) {
		super(settings);
		this.type = settings.spawnEggType;
	}

	/** useOnBlock: spawns its type on the clicked face, taking one egg outside creative */
	@Override
	public class_1269 useOnBlock(class_3218 world, class_1657 user, class_1268 hand, class_3965 hit) {
		if (type.spawn(world, hit.method_17777().method_10093(hit.method_17780()), class_3730.field_16465) == null) {
			return class_1269.field_5811;
		}
		user.method_5998(hand).method_57008(1, user);
		return class_1269.field_5812;
	}

	/** The entity type this egg spawns. */
	public class_1299<?> entityType() {
		return type;
	}
}
