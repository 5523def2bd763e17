// Stand-in for Minecraft's FluidState (class_3610): the fluid in a block and whether it is a still source.
package net.minecraft;

public final class class_3610 {
	/** The empty fluid state (every non-fluid block). */
	public static final class_3610 EMPTY = new class_3610(class_3612.field_15906, false);
	private static final class_3610 WATER_STILL = new class_3610(class_3612.field_15910, true);
	private static final class_3610 WATER_FLOWING = new class_3610(class_3612.field_15910, false);
	private static final class_3610 LAVA_STILL = new class_3610(class_3612.field_15908, true);
	private static final class_3610 LAVA_FLOWING = new class_3610(class_3612.field_15908, false);

	private final class_3611 fluid;
	private final boolean still;

	private class_3610(class_3611 fluid, boolean still) {
		this.fluid = fluid;
		this.still = still;
	}

	static class_3610 of(class_3611 fluid, boolean still) {
		if (fluid == class_3612.field_15910) {
			return still ? WATER_STILL : WATER_FLOWING;
		}
		if (fluid == class_3612.field_15908) {
			return still ? LAVA_STILL : LAVA_FLOWING;
		}
		return EMPTY;
	}

	/** getFluid() */
	public class_3611 method_15772() {
		return fluid;
	}

	/** isEmpty() */
	public boolean method_15769() {
		return fluid == class_3612.field_15906;
	}

	/** isStill(): a source block */
	public boolean method_15771() {
		return still;
	}

	/** getLevel(): 8 for a source, 7 for flowing, 0 for none */
	public int method_15761() {
		return method_15769() ? 0 : still ? 8 : 7;
	}

	/** isIn(tag) */
	public boolean method_15767(class_6862<class_3611> tag) {
		return class_3486.contains(tag, fluid);
	}

	/** isOf(fluid) */
	public boolean method_39360(class_3611 other) {
		return fluid == other;
	}

	/** getBlockState(): the block form of this fluid */
	public class_2680 method_15759() {
		if (fluid == class_3612.field_15910) {
			return class_2246.field_10382.method_9564();
		}
		if (fluid == class_3612.field_15908) {
			return class_2246.field_10164.method_9564();
		}
		return class_2246.field_10124.method_9564();
	}

	@Override
	public String toString() {
		return method_15769() ? "FluidState{empty}" : "FluidState{" + fluid + (still ? ", source" : ", flowing") + "}";
	}
}
