// Stand-in for Minecraft's SmallFireballEntity (class_1677): a blaze-style fireball that burns and hurts what it hits and lights fire on blocks.
package net.minecraft;

public class class_1677 extends class_1668 {
	public class_1677(class_1299<? extends class_1677> type, class_1937 world) {
		super(type, world);
	}

	/** SmallFireballEntity(world, owner, velocity) */
	public class_1677(class_1937 world, class_1309 owner, class_243 velocity) {
		super(class_1299.field_6049, owner, velocity, world);
	}

	/** SmallFireballEntity(world, x, y, z, velocity) */
	public class_1677(class_1937 world, double x, double y, double z, class_243 velocity) {
		super(class_1299.field_6049, x, y, z, velocity, world);
	}

	@Override
	protected void method_7454(class_3966 hitResult) {
		if (!(method_73183() instanceof class_3218 world)) {
			return;
		}
		class_1297 target = hitResult.method_17782();
		class_1297 owner = method_24921();
		target.method_5639(5.0F);
		target.method_64397(world, method_48923().method_48811(this, owner == null ? this : owner), 5.0F);
	}

	@Override
	protected void method_24920(class_3965 hitResult) {
		class_2338 pos = hitResult.method_17777().method_10093(hitResult.method_17780());
		if (method_73183().method_8320(pos).method_26215()) {
			method_73183().method_8501(pos, class_2246.field_10036.method_9564());
		}
	}

	@Override
	protected void method_7488(class_239 hitResult) {
		super.method_7488(hitResult);
		method_31472();
	}
}
