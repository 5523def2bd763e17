// Stand-in for Minecraft's SnowballEntity (class_1680): a thrown snowball that pops on whatever it hits (no damage, 3 to blazes).
package net.minecraft;

public class class_1680 extends class_1676 {
	private class_1799 stack = class_1799.field_8037;

	public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
		super(type, world);
	}

	/** SnowballEntity(world, x, y, z, stack) */
	public class_1680(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(class_1299.field_6068, world);
		method_5814(x, y, z);
		this.stack = stack.method_7972();
	}

	/** SnowballEntity(world, owner, stack): starts at the owner's eyes */
	public class_1680(class_1937 world, class_1309 owner, class_1799 stack) {
		this(world, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), stack);
		method_7432(owner);
	}

	/** the snowball item it was thrown as */
	public class_1799 getItemStack() {
		return stack;
	}

	@Override
	protected void method_7454(class_3966 hitResult) {
		class_1297 target = hitResult.method_17782();
		float damage = target.method_5864() == class_1299.field_6099 ? 3.0F : 0.0F;
		if (method_73183() instanceof class_3218 world) {
			class_1297 owner = method_24921();
			target.method_64397(world, method_48923().method_48811(this, owner == null ? this : owner), damage);
		}
	}

	@Override
	protected void method_7488(class_239 hitResult) {
		super.method_7488(hitResult);
		method_31472();
	}
}
