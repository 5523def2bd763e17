// Stand-in for the vanilla hostile mobs the mod spawns but never needs as their own classes (zombie, skeleton, creeper, blaze, ...): one melee monster that hunts players; flyers float, the creeper explodes.
package net.minecraft;

public class VanillaHostileEntity extends class_1588 {
	private static final int CREEPER_FUSE = 30;
	private int fuse;

	public VanillaHostileEntity(class_1299<? extends VanillaHostileEntity> type, class_1937 world) {
		super(type, world);
		if (isFlying()) {
			method_5875(true);
		}
	}

	private String kind() {
		return method_5864().getRegistryKey().method_29177().method_12832();
	}

	private boolean isFlying() {
		String kind = kind();
		return kind.equals("phantom") || kind.equals("ghast") || kind.equals("blaze");
	}

	private boolean isCreeper() {
		return kind().equals("creeper");
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(2, new class_1366(this, 1.0, false));
		field_6201.method_6277(7, new class_1394(this, 0.8));
		field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
		field_6201.method_6277(8, new class_1376(this));
		field_6185.method_6277(1, new class_1399(this));
		field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	/** a creeper never hits: it swells and explodes instead */
	@Override
	public boolean method_6121(class_3218 world, class_1297 target) {
		return !isCreeper() && super.method_6121(world, target);
	}

	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		if (!isCreeper()) {
			return;
		}
		class_1309 target = method_5968();
		if (target != null && target.method_5805() && method_5858(target) < 9.0) {
			if (++fuse >= CREEPER_FUSE) {
				method_31472();
				world.method_8437(this, method_23317(), method_23318(), method_23321(), 3.0F, class_1937.class_7867.field_40890);
			}
		} else if (fuse > 0) {
			fuse--;
		}
	}
}
