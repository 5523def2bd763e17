// Stand-in for Minecraft's SpawnLocationTypes (class_9169): where a mob may naturally spawn (the location kinds are its own constants).
package net.minecraft;

public final class class_9169 {
	/** ON_GROUND: solid block below, non-solid space at the spot */
	public static final class_9169 field_48745 = new class_9169("on_ground");
	/** UNRESTRICTED: anywhere */
	public static final class_9169 field_48746 = new class_9169("unrestricted");

	private final String name;

	private class_9169(String name) {
		this.name = name;
	}

	/** isSpawnPositionOk(world, pos, type) */
	public boolean isSpawnPositionOk(class_5425 world, class_2338 pos, class_1299<?> type) {
		if (this == field_48746) {
			return true;
		}
		return world.method_8320(pos.method_10074()).method_51367()
				&& !world.method_8320(pos).method_51367()
				&& !world.method_8320(pos.method_10084()).method_51367();
	}

	@Override
	public String toString() {
		return name;
	}
}
