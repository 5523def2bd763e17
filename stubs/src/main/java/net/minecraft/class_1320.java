// Stand-in for Minecraft's EntityAttribute (class_1320, with ClampedEntityAttribute folded in): default value and allowed range.
package net.minecraft;

public class class_1320 {
	private final String translationKey;
	private final double fallback;
	private final double min;
	private final double max;

	public class_1320(String translationKey, double fallback, double min, double max) {
		this.translationKey = translationKey;
		this.fallback = fallback;
		this.min = min;
		this.max = max;
	}

	/** getDefaultValue */
	public double getDefaultValue() {
		return fallback;
	}

	/** getTranslationKey */
	public String getTranslationKey() {
		return translationKey;
	}

	/** clamp: keeps a computed value inside the attribute's range */
	public double clamp(double value) {
		return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
	}
}
