// Stand-in for Minecraft's AbstractBlock (class_4970): block behaviour hooks plus its Settings builder (class_2251).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
	protected final class_2251 field_23155;

	protected class_4970(class_2251 settings) {
		this.field_23155 = settings;
	}

	class_2251 settings() {
		return field_23155;
	}

	/** onUse(state, world, pos, player, hit): using the block with an empty-handed interaction */
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	/** getHardness() */
	public float method_36555() {
		return field_23155.hardness;
	}

	/** getBlastResistance() */
	public float method_9520() {
		return field_23155.resistance;
	}

	/** getDefaultMapColor() */
	public class_3620 method_26403() {
		return field_23155.mapColor;
	}

	/** Settings: how a block behaves (strength, light, sounds, collision...). */
	public static class class_2251 {
		float hardness;
		float resistance;
		ToIntFunction<class_2680> luminance = state -> 0;
		class_3620 mapColor = class_3620.CLEAR;
		class_2498 soundGroup = class_2498.field_11544;
		boolean requiresTool;
		boolean collidable = true;
		boolean fullCube = true;
		boolean opaque = true;
		boolean replaceable;
		boolean burnable;
		boolean air;
		boolean dropsNothing;
		class_5321<class_2248> registryKey;

		protected class_2251() {
		}

		/** create() */
		public static class_2251 method_9637() {
			return new class_2251();
		}

		/** copy(block): the same settings as another block (its key is not copied) */
		public static class_2251 method_9630(class_4970 block) {
			class_2251 from = block.field_23155;
			class_2251 s = new class_2251();
			s.hardness = from.hardness;
			s.resistance = from.resistance;
			s.luminance = from.luminance;
			s.mapColor = from.mapColor;
			s.soundGroup = from.soundGroup;
			s.requiresTool = from.requiresTool;
			s.collidable = from.collidable;
			s.fullCube = from.fullCube;
			s.opaque = from.opaque;
			s.replaceable = from.replaceable;
			s.burnable = from.burnable;
			s.air = from.air;
			s.dropsNothing = from.dropsNothing;
			return s;
		}

		/** registryKey(key) */
		public class_2251 method_63500(class_5321<class_2248> key) {
			this.registryKey = key;
			return this;
		}

		/** mapColor(color) */
		public class_2251 method_31710(class_3620 color) {
			this.mapColor = color;
			return this;
		}

		/** requiresTool() */
		public class_2251 method_29292() {
			this.requiresTool = true;
			return this;
		}

		/** strength(hardness, resistance) */
		public class_2251 method_9629(float hardness, float resistance) {
			this.hardness = hardness;
			this.resistance = Math.max(0.0F, resistance);
			return this;
		}

		/** strength(value): hardness and resistance alike */
		public class_2251 method_9632(float strength) {
			return method_9629(strength, strength);
		}

		/** breakInstantly() */
		public class_2251 method_9618() {
			return method_9629(0.0F, 0.0F);
		}

		/** hardness(value) */
		public class_2251 method_36557(float hardness) {
			this.hardness = hardness;
			return this;
		}

		/** resistance(value) */
		public class_2251 method_36558(float resistance) {
			this.resistance = Math.max(0.0F, resistance);
			return this;
		}

		/** sounds(group) */
		public class_2251 method_9626(class_2498 group) {
			this.soundGroup = group;
			return this;
		}

		/** luminance(function of the state) */
		public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
			this.luminance = luminance;
			return this;
		}

		/** noCollision() */
		public class_2251 method_9634() {
			this.collidable = false;
			this.opaque = false;
			return this;
		}

		/** nonOpaque() */
		public class_2251 method_22488() {
			this.opaque = false;
			return this;
		}

		/** replaceable() */
		public class_2251 method_51371() {
			this.replaceable = true;
			return this;
		}

		/** burnable() */
		public class_2251 method_50013() {
			this.burnable = true;
			return this;
		}

		/** dropsNothing() */
		public class_2251 method_42327() {
			this.dropsNothing = true;
			return this;
		}

		/** Marks the block as air (no shape, replaceable, never drops). */
		class_2251 air() {
			this.air = true;
			this.replaceable = true;
			this.dropsNothing = true;
			return method_9634();
		}

		/** A solid block whose shape is smaller than a cube (slabs, torches' supports...). */
		class_2251 partial() {
			this.fullCube = false;
			this.opaque = false;
			return this;
		}
	}
}
