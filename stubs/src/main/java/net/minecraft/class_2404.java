// Stand-in for Minecraft's FluidBlock (class_2404): the water and lava blocks (always source blocks here).
package net.minecraft;

public class class_2404 extends class_2248 {
	private final class_3611 fluid;

	public class_2404(class_3611 fluid, class_4970.class_2251 settings) {
		super(settings);
		this.fluid = fluid;
	}

	@Override
	class_3610 fluidState(class_2680 state) {
		return fluid.method_15785();
	}
}
