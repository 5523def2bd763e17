// Stand-in for Minecraft's EndermanEntity (class_1560): a tall monster that can carry a block (dropped when it dies).
package net.minecraft;

public class class_1560 extends class_1588 {
	private class_2680 carriedBlock;

	public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
		super(type, world);
	}

	/**
	 * Unlike Minecraft's enderman, this one never picks up or places blocks and never teleports.
	 */
	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(2, new class_1366(this, 1.0, false));
		field_6201.method_6277(7, new class_1394(this, 1.0));
		field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
		field_6201.method_6277(8, new class_1376(this));
		field_6185.method_6277(1, new class_1399(this));
	}

	/** setCarriedBlock (null for none) */
	public void method_7032(class_2680 state) {
		this.carriedBlock = state;
	}

	/** getCarriedBlock */
	public class_2680 method_7027() {
		return carriedBlock;
	}

	@Override
	protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
		super.method_6099(world, source, causedByPlayer);
		if (carriedBlock != null && !carriedBlock.method_26215()) {
			method_5775(world, new class_1799(carriedBlock.method_26204().method_8389()));
			carriedBlock = null;
		}
	}
}
