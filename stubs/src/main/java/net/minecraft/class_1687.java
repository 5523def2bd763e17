// Stand-in for Minecraft's WitherSkullEntity (class_1687): a flying skull that hurts and withers what it hits, then explodes weakly.
package net.minecraft;

public class class_1687 extends class_1668 {
	private boolean charged;

	public class_1687(class_1299<? extends class_1687> type, class_1937 world) {
		super(type, world);
	}

	/** WitherSkullEntity(world, owner, velocity) */
	public class_1687(class_1937 world, class_1309 owner, class_243 velocity) {
		super(class_1299.field_6130, owner, velocity, world);
	}

	public void setCharged(boolean charged) {
		this.charged = charged;
	}

	public boolean isCharged() {
		return charged;
	}

	@Override
	protected void method_7454(class_3966 hitResult) {
		if (!(method_73183() instanceof class_3218 world)) {
			return;
		}
		class_1297 target = hitResult.method_17782();
		class_1297 owner = method_24921();
		boolean hurt = target.method_64397(world, method_48923().method_48811(this, owner == null ? this : owner), owner == null ? 5.0F : 8.0F);
		if (hurt && target instanceof class_1309 living) {
			// Always 200 ticks here, while Minecraft sets the wither time by difficulty and gives
			// none on easy.
			living.method_6092(new class_1293(class_1294.field_5920, 200, 1));
		}
	}

	@Override
	protected void method_7488(class_239 hitResult) {
		super.method_7488(hitResult);
		if (!method_73183().method_8608()) {
			method_73183().method_8437(this, method_23317(), method_23318(), method_23321(), charged ? 2.0F : 1.0F, class_1937.class_7867.field_40890);
			method_31472();
		}
	}
}
