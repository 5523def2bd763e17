// Stand-in for Minecraft's FoodComponent (class_4174): nutrition and saturation an item gives when eaten.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492, boolean comp_2493) {
	/** FoodComponent.Builder */
	public static class class_4175 {
		private int nutrition;
		private float saturationModifier;
		private boolean canAlwaysEat;

		/** nutrition(n) */
		public class_4175 method_19238(int nutrition) {
			this.nutrition = nutrition;
			return this;
		}

		/** saturationModifier(m): saturation is nutrition * m * 2 */
		public class_4175 method_19237(float modifier) {
			this.saturationModifier = modifier;
			return this;
		}

		/** alwaysEdible() */
		public class_4175 method_19240() {
			this.canAlwaysEat = true;
			return this;
		}

		/** build() */
		public class_4174 method_19242() {
			return new class_4174(nutrition, nutrition * saturationModifier * 2.0F, canAlwaysEat);
		}
	}
}
