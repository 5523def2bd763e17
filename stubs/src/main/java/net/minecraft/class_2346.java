// Stand-in for Minecraft's FallingBlock (class_2346): blocks that fall when unsupported (sand, gravel, anvils...).
package net.minecraft;

public class class_2346 extends class_2248 {
	public class_2346(class_4970.class_2251 settings) {
		super(settings);
	}

	/** canFallThrough(state): air, fire, fluids and other replaceable blocks */
	public static boolean method_10128(class_2680 state) {
		return state.method_26215() || state.method_45474() || !state.method_26227().method_15769();
	}
}
