// Stand-in for Minecraft's Unit (class_3902): the single "nothing" value (e.g. a marker data component).
package net.minecraft;

import com.mojang.serialization.Codec;

public enum class_3902 {
	field_17274;

	public static final Codec<class_3902> field_51563 = Codec.unit(field_17274);
}
