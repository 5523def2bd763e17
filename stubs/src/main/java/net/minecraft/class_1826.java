// Stand-in for Minecraft's SpawnEggItem (class_1826): an item that spawns the entity type set in its settings.
package net.minecraft;

public class class_1826 extends class_1792 {
	private final class_1299<?> type;

	public class_1826(class_1792.class_1793 settings) {
		super(settings);
		this.type = settings.spawnEggType;
	}

	/** The entity type this egg spawns. */
	public class_1299<?> entityType() {
		return type;
	}
}
