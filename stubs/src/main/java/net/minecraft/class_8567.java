// Stand-in for Minecraft's LootWorldContext (class_8567): the world, parameters and luck one loot roll is made with.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_8567 {
	private final class_3218 world;
	private final Map<class_181.Parameter<?>, Object> parameters;
	private final float luck;
	private final class_173 type;

	private class_8567(class_3218 world, Map<class_181.Parameter<?>, Object> parameters, float luck, class_173 type) {
		this.world = world;
		this.parameters = Map.copyOf(parameters);
		this.luck = luck;
		this.type = type;
	}

	/** getWorld() */
	public class_3218 method_51863() {
		return world;
	}

	/** getLuck() */
	public float method_51866() {
		return luck;
	}

	/** The value of a parameter, or null. */
	@SuppressWarnings("unchecked")
	public <T> T get(class_181.Parameter<T> parameter) {
		return (T) parameters.get(parameter);
	}

	public class_173 type() {
		return type;
	}

	/** LootWorldContext.Builder */
	public static class class_8568 {
		private final class_3218 world;
		private final Map<class_181.Parameter<?>, Object> parameters = new HashMap<>();
		private float luck;

		public class_8568(class_3218 world) {
			this.world = world;
		}

		/** add(parameter, value) */
		public <T> class_8568 method_51874(class_181.Parameter<T> parameter, T value) {
			parameters.put(parameter, value);
			return this;
		}

		/** luck(luck) */
		public class_8568 method_51871(float luck) {
			this.luck = luck;
			return this;
		}

		/** build(type): fails when a parameter the type needs is missing */
		public class_8567 method_51875(class_173 type) {
			for (class_181.Parameter<?> required : type.required()) {
				if (!parameters.containsKey(required)) {
					throw new IllegalArgumentException("Missing required parameter " + required.id() + " for " + type);
				}
			}
			return new class_8567(world, parameters, luck, type);
		}
	}
}
