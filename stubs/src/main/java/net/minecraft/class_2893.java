// Stand-in for Minecraft's GenerationStep (class_2893): the worldgen phases features are added to.
package net.minecraft;

public final class class_2893 {
	private class_2893() {
	}

	/** Feature: the decoration step a placed feature runs in */
	public enum class_2895 {
		/** RAW_GENERATION */
		field_13174("raw_generation"),
		/** LAKES */
		field_13171("lakes"),
		/** LOCAL_MODIFICATIONS */
		field_13172("local_modifications"),
		/** UNDERGROUND_STRUCTURES */
		field_13173("underground_structures"),
		/** SURFACE_STRUCTURES */
		field_13179("surface_structures"),
		/** STRONGHOLDS */
		field_13182("strongholds"),
		/** UNDERGROUND_ORES */
		field_13176("underground_ores"),
		/** UNDERGROUND_DECORATION */
		field_13177("underground_decoration"),
		/** FLUID_SPRINGS */
		field_25186("fluid_springs"),
		/** VEGETAL_DECORATION */
		field_13178("vegetal_decoration"),
		/** TOP_LAYER_MODIFICATION */
		field_13175("top_layer_modification");

		private final String name;

		class_2895(String name) {
			this.name = name;
		}

		/** asString() */
		public String method_15434() {
			return name;
		}
	}
}
