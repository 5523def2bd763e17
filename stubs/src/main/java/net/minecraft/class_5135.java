// Stand-in for Minecraft's DefaultAttributeRegistry (class_5135): the default attribute container of each living entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
	private static final Map<class_1299<?>, class_5132> REGISTERED = new HashMap<>();

	private class_5135() {
	}

	/** Registers (or replaces) the defaults of a type; Fabric's FabricDefaultAttributeRegistry ends here. */
	public static synchronized void register(class_1299<? extends class_1309> type, class_5132 container) {
		REGISTERED.put(type, container);
	}

	/** get(type): the registered defaults, the vanilla defaults for vanilla mobs, else plain mob defaults */
	public static synchronized class_5132 method_26873(class_1299<? extends class_1309> type) {
		// For a type nobody registered, this stub builds defaults from the fixed switch below on
		// first request and caches them. In the game, the vanilla table is fixed at startup and
		// holds no entry for an unlisted type.
		class_5132 container = REGISTERED.get(type);
		if (container == null) {
			container = vanilla(type).method_26866();
			REGISTERED.put(type, container);
		}
		return container;
	}

	/** hasDefinitionFor(type) */
	public static synchronized boolean method_26875(class_1299<?> type) {
		// Here a vanilla type counts as defined only after it was registered or fetched once
		// through method_26873. In the game's table, every vanilla mob is defined from the start.
		return REGISTERED.containsKey(type);
	}

	private static class_5132.class_5133 vanilla(class_1299<?> type) {
		String path = type.getRegistryKey().method_29177().method_12832();
		return switch (path) {
			case "player" -> class_1657.method_26956();
			case "zombie", "husk", "drowned", "zombie_villager", "zombified_piglin" -> hostile(20, 3, 0.23, 2).method_26868(class_5134.field_23717, 35.0);
			case "skeleton", "stray", "bogged", "pillager", "witch", "evoker", "breeze" -> hostile(20, 2, 0.25, 0);
			case "wither_skeleton" -> hostile(20, 4, 0.25, 0);
			case "spider" -> hostile(16, 2, 0.3, 0);
			case "cave_spider" -> hostile(12, 2, 0.3, 0);
			case "creeper" -> hostile(20, 3, 0.25, 0);
			case "silverfish", "endermite" -> hostile(8, 1, 0.25, 0);
			case "slime", "magma_cube" -> hostile(4, 2, 0.3, 0);
			case "phantom" -> hostile(20, 6, 0.3, 0);
			case "vex" -> hostile(14, 4, 0.3, 0);
			case "zoglin" -> hostile(40, 6, 0.3, 0);
			case "blaze" -> hostile(20, 6, 0.23, 0).method_26868(class_5134.field_23717, 48.0);
			case "ghast" -> hostile(10, 6, 0.1, 0).method_26868(class_5134.field_23717, 100.0);
			case "shulker" -> hostile(30, 4, 0.0, 0);
			case "vindicator" -> hostile(24, 5, 0.35, 0);
			case "ravager" -> hostile(100, 12, 0.3, 0).method_26868(class_5134.field_23718, 0.75);
			case "enderman" -> hostile(40, 7, 0.3, 0).method_26868(class_5134.field_23717, 64.0);
			case "piglin" -> hostile(16, 5, 0.35, 0);
			case "piglin_brute" -> hostile(50, 7, 0.35, 0);
			case "warden" -> hostile(500, 30, 0.3, 0).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23717, 24.0);
			case "wither" -> hostile(300, 8, 0.6, 4).method_26868(class_5134.field_23717, 40.0);
			case "iron_golem" -> class_1308.method_26828().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25)
					.method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 15.0);
			case "wolf" -> class_1308.method_26828().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.3)
					.method_26868(class_5134.field_23721, 4.0);
			case "polar_bear" -> class_1308.method_26828().method_26868(class_5134.field_23716, 30.0).method_26868(class_5134.field_23719, 0.25)
					.method_26868(class_5134.field_23721, 6.0);
			case "bee" -> class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.3)
					.method_26868(class_5134.field_23721, 2.0);
			case "horse", "skeleton_horse" -> class_1308.method_26828().method_26868(class_5134.field_23716, 22.0).method_26868(class_5134.field_23719, 0.225);
			case "rabbit" -> class_1308.method_26828().method_26868(class_5134.field_23716, 3.0).method_26868(class_5134.field_23719, 0.3)
					.method_26868(class_5134.field_23721, 8.0);
			case "villager" -> class_1308.method_26828().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.5);
			case "cow", "sheep", "pig" -> class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2);
			case "chicken", "bat", "frog" -> class_1308.method_26828().method_26868(class_5134.field_23716, 6.0).method_26868(class_5134.field_23719, 0.25);
			case "turtle" -> class_1308.method_26828().method_26868(class_5134.field_23716, 30.0).method_26868(class_5134.field_23719, 0.25);
			case "snow_golem" -> class_1308.method_26828().method_26868(class_5134.field_23716, 4.0).method_26868(class_5134.field_23719, 0.2);
			default -> class_1308.method_26828().method_26868(class_5134.field_23721, 2.0);
		};
	}

	private static class_5132.class_5133 hostile(double health, double damage, double speed, double armor) {
		return class_1588.method_26918().method_26868(class_5134.field_23716, health).method_26868(class_5134.field_23721, damage)
				.method_26868(class_5134.field_23719, speed).method_26868(class_5134.field_23724, armor);
	}
}
