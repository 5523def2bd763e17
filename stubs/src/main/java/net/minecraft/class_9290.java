// Stand-in for Minecraft's LoreComponent (class_9290): the lore lines shown under an item's name.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> lines) {
	/** DEFAULT: no lore */
	public static final class_9290 field_49340 = new class_9290(List.of());

	public class_9290 {
		lines = List.copyOf(lines);
	}
}
