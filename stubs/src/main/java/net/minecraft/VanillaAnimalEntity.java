// Stand-in for the vanilla animals and peaceful mobs the mod spawns but never needs as their own classes (chicken, pig, bee, ...): wanders and flees when hurt; bee and polar bear fight back; bat and bee fly.
package net.minecraft;

public class VanillaAnimalEntity extends class_1429 {
	public VanillaAnimalEntity(class_1299<? extends VanillaAnimalEntity> type, class_1937 world) {
		super(type, world);
		String kind = kind();
		if (kind.equals("bat") || kind.equals("bee")) {
			method_5875(true);
		}
	}

	private String kind() {
		return method_5864().getRegistryKey().method_29177().method_12832();
	}

	private boolean isNeutral() {
		String kind = kind();
		return kind.equals("bee") || kind.equals("polar_bear");
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		if (isNeutral()) {
			field_6201.method_6277(1, new class_1366(this, 1.2, true));
			field_6185.method_6277(1, new class_1399(this));
		} else {
			field_6201.method_6277(1, new class_1374(this, 1.25));
		}
		field_6201.method_6277(2, new class_1341(this, 1.0));
		field_6201.method_6277(4, new class_1353(this, 1.1));
		field_6201.method_6277(6, new class_1379(this, 1.0));
		field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
		field_6201.method_6277(8, new class_1376(this));
	}

	/** the stand-in animals take no breeding item */
	@Override
	public boolean method_6481(class_1799 stack) {
		return false;
	}

	@Override
	public class_1296 method_5613(class_3218 world, class_1296 partner) {
		@SuppressWarnings("unchecked")
		class_1299<? extends VanillaAnimalEntity> type = (class_1299<? extends VanillaAnimalEntity>) method_5864();
		return type.method_5883(world, class_3730.field_16466);
	}
}
