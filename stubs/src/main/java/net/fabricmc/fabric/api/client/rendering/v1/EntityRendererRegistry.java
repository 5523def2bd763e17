// Stand-in for Fabric's EntityRendererRegistry: the renderer factory of each entity type, built by the game with its renderer context.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
	private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

	private EntityRendererRegistry() {
	}

	public static <E extends class_1308> void register(class_1299<? extends E> type, class_5617<E> factory) {
		FACTORIES.put(type, factory);
	}

	/** For the host: the registered factories by entity type, in registration order. */
	public static Map<class_1299<?>, class_5617<?>> factories() {
		return Collections.unmodifiableMap(FACTORIES);
	}
}
