// Stand-in for Minecraft's LootContextParameters (class_181): the typed keys a loot context can carry.
package net.minecraft;

public final class class_181 {
	/** A loot context parameter: a named key for values of type T. */
	public static final class Parameter<T> {
		private final class_2960 id;

		Parameter(String name) {
			this.id = class_2960.method_60656(name);
		}

		public class_2960 id() {
			return id;
		}

		@Override
		public String toString() {
			return "<parameter " + id + ">";
		}
	}

	/** THIS_ENTITY */
	public static final Parameter<class_1297> field_1226 = new Parameter<>("this_entity");
	/** ORIGIN */
	public static final Parameter<class_243> field_24424 = new Parameter<>("origin");

	private class_181() {
	}
}
