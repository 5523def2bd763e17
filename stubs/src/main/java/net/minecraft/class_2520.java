// Stand-in for Minecraft's NbtElement (class_2520): one NBT value (compound, list, string, number).
package net.minecraft;

import java.util.Optional;

public interface class_2520 {
	/** copy */
	class_2520 method_10707();

	/** asString: the text of a string element, empty for other kinds. */
	default Optional<String> method_68658() {
		return Optional.empty();
	}
}
