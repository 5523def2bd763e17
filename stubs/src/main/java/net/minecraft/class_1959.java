// Stand-in for Minecraft's Biome (class_1959): a biome, reduced to its temperature and precipitation.
package net.minecraft;

public class class_1959 {
	private final float temperature;
	private final boolean hasPrecipitation;

	public class_1959(float temperature, boolean hasPrecipitation) {
		this.temperature = temperature;
		this.hasPrecipitation = hasPrecipitation;
	}

	/** getTemperature() */
	public float method_48163() {
		return temperature;
	}

	/** hasPrecipitation() */
	public boolean method_48164() {
		return hasPrecipitation;
	}

	/** Whether it snows rather than rains here. */
	public boolean isCold() {
		return temperature < 0.15F;
	}
}
