// Stand-in for Minecraft's UniformIntProvider (class_6019): a whole number drawn evenly from [min, max].
package net.minecraft;

public class class_6019 {
	private final int min;
	private final int max;

	private class_6019(int min, int max) {
		this.min = min;
		this.max = max;
	}

	/** create(min, max) */
	public static class_6019 method_35017(int min, int max) {
		if (max < min) {
			throw new IllegalArgumentException("max must be >= min");
		}
		return new class_6019(min, max);
	}

	/** get(random) */
	public int method_35008(class_5819 random) {
		return random.method_39332(min, max);
	}

	/** getMin() */
	public int method_35009() {
		return min;
	}

	/** getMax() */
	public int method_35011() {
		return max;
	}

	@Override
	public String toString() {
		return "[" + min + "-" + max + "]";
	}
}
