// Stand-in for Minecraft's VillagerEntity (class_1646): a merchant villager that wanders, flees danger and trades bread for emeralds.
package net.minecraft;

public class class_1646 extends class_3988 {
	public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
		super(type, world);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(1, new class_1390(this));
		field_6201.method_6277(1, new class_1364(this));
		field_6201.method_6277(1, new class_1338<>(this, class_1588.class, 8.0F, 0.6, 0.8));
		field_6201.method_6277(1, new class_1374(this, 0.6));
		field_6201.method_6277(6, new class_1394(this, 0.5));
		field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
		field_6201.method_6277(9, new class_1376(this));
	}

	@Override
	protected class_1269 method_5992(class_1657 player, class_1268 hand) {
		if (method_6109() || method_18009() || method_8264().isEmpty()) {
			return super.method_5992(player, hand);
		}
		if (!method_73183().method_8608()) {
			method_17449(player, method_5476(), 1);
		}
		return class_1269.field_5812;
	}

	/** a farmer's first trades: bread for an emerald, an emerald for bread */
	@Override
	protected void method_7237(class_3218 world) {
		method_8264().add(new class_1914(new class_9306(class_1802.field_8687, 1), new class_1799(class_1802.field_8229, 6), 16, 1, 0.05F));
		method_8264().add(new class_1914(new class_9306(class_1802.field_8229, 20), new class_1799(class_1802.field_8687, 1), 16, 2, 0.05F));
	}

	/**
	 * Completing a trade does nothing here, whereas Minecraft's villager gains experience from it
	 * and can level up its profession.
	 */
	@Override
	protected void method_18008(class_1914 offer) {
	}

	@Override
	public class_1296 method_5613(class_3218 world, class_1296 partner) {
		return class_1299.field_6077.method_5883(world, class_3730.field_16466);
	}
}
