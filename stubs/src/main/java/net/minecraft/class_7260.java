// Stand-in for Minecraft's WardenEntity (class_7260): a huge monster that grows angry at entities and hunts the one it is angriest at.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Goals here are a melee attack, wandering and revenge targeting over a per-UUID anger map, unlike
 * the game's warden, whose brain drives sniffing, digging and sonic booms.
 */
public class class_7260 extends class_1588 {
	/** anger at which the warden hunts an entity */
	public static final int ANGRY = 80;
	private final Map<UUID, Integer> anger = new HashMap<>();

	public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
		super(type, world);
		this.field_6194 = 5;
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(1, new class_1366(this, 1.2, true));
		field_6201.method_6277(7, new class_1394(this, 0.5));
		field_6185.method_6277(1, new class_1399(this));
	}

	/** increaseAngerAt(entity, amount, listening) */
	public void method_42212(class_1297 entity, int amount, boolean listening) {
		if (entity == null || entity == this) {
			return;
		}
		anger.merge(entity.method_5667(), amount, (a, b) -> Math.min(150, a + b));
	}

	/** the anger held toward an entity */
	public int getAngerAt(class_1297 entity) {
		return entity == null ? 0 : anger.getOrDefault(entity.method_5667(), 0);
	}

	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		if (field_6012 % 20 == 0) {
			anger.replaceAll((id, value) -> value - 1);
			anger.values().removeIf(value -> value <= 0);
		}
		class_1309 current = method_5968();
		class_1309 angriest = null;
		int most = ANGRY - 1;
		for (Map.Entry<UUID, Integer> entry : anger.entrySet()) {
			if (entry.getValue() > most && world.method_66347(entry.getKey()) instanceof class_1309 living && class_1405.method_6328(this, living)) {
				angriest = living;
				most = entry.getValue();
			}
		}
		if (angriest != null && angriest != current) {
			method_5980(angriest);
		}
	}

	@Override
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		boolean hurt = super.method_64397(world, source, amount);
		if (hurt && source.method_5529() != null) {
			method_42212(source.method_5529(), 100, false);
		}
		return hurt;
	}
}
