// Stand-in for Minecraft's WolfEntity (class_1493): a tameable wolf that follows and sits for its owner and fights back.
package net.minecraft;

public class class_1493 extends class_1321 {
	public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
		super(type, world);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(1, new class_1347(this));
		field_6201.method_6277(2, new class_1386(this));
		field_6201.method_6277(4, new class_1366(this, 1.0, true));
		field_6201.method_6277(5, new class_1350(this, 1.0, 10.0F, 2.0F));
		field_6201.method_6277(6, new class_1341(this, 1.0));
		field_6201.method_6277(8, new class_1379(this, 1.0));
		field_6201.method_6277(10, new class_1361(this, class_1657.class, 8.0F));
		field_6201.method_6277(10, new class_1376(this));
		field_6185.method_6277(3, new class_1399(this) {
			@Override
			public boolean method_6264() {
				return !(mob.method_6065() != null && method_6171(mob.method_6065())) && super.method_6264();
			}
		});
	}

	/** meat in vanilla; the stand-in takes none */
	@Override
	public boolean method_6481(class_1799 stack) {
		return false;
	}

	@Override
	public class_1296 method_5613(class_3218 world, class_1296 partner) {
		class_1493 puppy = class_1299.field_6055.method_5883(world, class_3730.field_16466);
		if (puppy != null && getOwnerUuid() != null) {
			puppy.method_6173(true, true);
			puppy.setOwnerUuid(getOwnerUuid());
		}
		return puppy;
	}

	/** a tamed wolf never attacks its owner */
	@Override
	public boolean method_6121(class_3218 world, class_1297 target) {
		return !(target instanceof class_1309 living && method_6171(living)) && super.method_6121(world, target);
	}
}
