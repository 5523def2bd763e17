// Stand-in for Minecraft's BlockView (class_1922): read access to blocks, fluids and block entities.
package net.minecraft;

public interface class_1922 {
	/** getBlockState(pos) */
	class_2680 method_8320(class_2338 pos);

	/** getFluidState(pos) */
	default class_3610 method_8316(class_2338 pos) {
		return method_8320(pos).method_26227();
	}

	/** getBlockEntity(pos) */
	class_2586 method_8321(class_2338 pos);
}
