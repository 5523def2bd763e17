// Stand-in for Minecraft's PathAwareEntity (class_1314): a mob that walks to chosen spots (wander and flee goals take it).
package net.minecraft;

public abstract class class_1314 extends class_1308 {
	protected class_1314(class_1299<? extends class_1314> type, class_1937 world) {
		super(type, world);
	}

	/** getPathfindingFavor(pos): higher is better; plain mobs like any spot */
	public float getPathfindingFavor(class_2338 pos) {
		return 0.0F;
	}

	public boolean isNavigating() {
		return !method_5942().method_6357();
	}
}
