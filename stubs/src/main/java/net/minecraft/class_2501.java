// Stand-in for Minecraft's NbtLongArray (class_2501): an NBT array of longs.
package net.minecraft;

import java.util.Arrays;

/**
 * Long-array NBT element compared by array contents; each copy clones the array.
 */
public record class_2501(long[] value) implements class_2520 {
	@Override
	public class_2501 method_10707() {
		return new class_2501(value.clone());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2501 other && Arrays.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[L;");
		for (int i = 0; i < value.length; i++) {
			sb.append(i > 0 ? "," : "").append(value[i]).append('L');
		}
		return sb.append(']').toString();
	}
}
