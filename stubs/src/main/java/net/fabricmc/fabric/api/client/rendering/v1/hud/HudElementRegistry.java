// Stand-in for Fabric's HudElementRegistry: the HUD elements by id in drawing order (the stand-in game has no vanilla HUD elements of its own).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
	private static final List<Map.Entry<class_2960, HudElement>> ELEMENTS = new ArrayList<>();

	private HudElementRegistry() {
	}

	/** addFirst: drawn before every other element */
	public static void addFirst(class_2960 id, HudElement element) {
		ELEMENTS.add(0, Map.entry(id, element));
	}

	/** addLast: drawn after every other element */
	public static void addLast(class_2960 id, HudElement element) {
		ELEMENTS.add(Map.entry(id, element));
	}

	/** For the host: draws every element in order, as the game does each frame. */
	public static void render(class_332 context, class_9779 tickCounter) {
		for (Map.Entry<class_2960, HudElement> e : List.copyOf(ELEMENTS)) {
			e.getValue().render(context, tickCounter);
		}
	}
}
