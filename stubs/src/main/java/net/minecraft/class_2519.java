// Stand-in for Minecraft's NbtString (class_2519): an NBT string.
package net.minecraft;

import java.util.Optional;

public record class_2519(String value) implements class_2520 {
	/** of */
	public static class_2519 method_23256(String value) {
		return new class_2519(value);
	}

	@Override
	public class_2519 method_10707() {
		return this;
	}

	@Override
	public Optional<String> method_68658() {
		return Optional.of(value);
	}

	@Override
	public String toString() {
		// Always double-quoted; the game may single-quote.
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
