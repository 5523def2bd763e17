// Stand-in for Minecraft's Heightmap (class_2902): which blocks count when finding a column's top.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {
	private class_2902() {
	}

	/** Type: the rule for what counts as the top block */
	public enum class_2903 {
		/** WORLD_SURFACE_WG */
		field_13194(state -> !state.method_26215()),
		/** WORLD_SURFACE */
		field_13202(state -> !state.method_26215()),
		/** OCEAN_FLOOR_WG */
		field_13206(state -> state.method_51366()),
		/** OCEAN_FLOOR */
		field_13200(state -> state.method_51366()),
		/** MOTION_BLOCKING */
		field_13197(state -> state.method_51366() || !state.method_26227().method_15769()),
		/** MOTION_BLOCKING_NO_LEAVES */
		field_13203(state -> (state.method_51366() || !state.method_26227().method_15769())
				&& !(state.method_26204() instanceof class_2397));

		private final Predicate<class_2680> blockPredicate;

		class_2903(Predicate<class_2680> blockPredicate) {
			this.blockPredicate = blockPredicate;
		}

		/** getBlockPredicate(): whether a state counts as the top */
		public Predicate<class_2680> method_16402() {
			return blockPredicate;
		}
	}
}
