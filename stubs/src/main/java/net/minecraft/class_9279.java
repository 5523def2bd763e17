// Stand-in for Minecraft's NbtComponent (class_9279): the custom_data item component, a copied NBT compound.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9279 {
	/** DEFAULT: no custom data */
	public static final class_9279 field_49302 = new class_9279(new class_2487());
	/** CODEC */
	public static final Codec<class_9279> field_49303 = class_2487.field_25128.xmap(class_9279::method_57456,
			class_9279::method_57461);

	private final class_2487 nbt;

	private class_9279(class_2487 nbt) {
		this.nbt = nbt;
	}

	/** of(nbt): keeps its own copy */
	public static class_9279 method_57456(class_2487 nbt) {
		return new class_9279(nbt.method_10553());
	}

	/** copyNbt() */
	public class_2487 method_57461() {
		return nbt.method_10553();
	}

	/** isEmpty() */
	public boolean method_57458() {
		return nbt.method_33133();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9279 other && other.nbt.equals(nbt);
	}

	@Override
	public int hashCode() {
		return nbt.hashCode();
	}

	@Override
	public String toString() {
		return nbt.toString();
	}
}
