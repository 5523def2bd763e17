// Stand-in for Minecraft's PlacedFeature (class_6796): only its registry key type is used (e.g. telrelin:chip_ore).
package net.minecraft;

public class class_6796 {
	private final class_2960 id;

	public class_6796(class_2960 id) {
		this.id = id;
	}

	public class_2960 id() {
		return id;
	}

	@Override
	public String toString() {
		return "PlacedFeature[" + id + "]";
	}
}
