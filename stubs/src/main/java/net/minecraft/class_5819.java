// Stand-in for Minecraft's Random (class_5819): the game's random source, backed by java.util.Random.
package net.minecraft;

public interface class_5819 {
	/** create(): a randomly seeded source */
	static class_5819 method_43047() {
		return new Impl(new java.util.Random());
	}

	/** create(seed) */
	static class_5819 method_43049(long seed) {
		return new Impl(new java.util.Random(seed));
	}

	/** split(): an independent source seeded from this one */
	default class_5819 method_38420() {
		return method_43049(method_43055());
	}

	/** setSeed(seed) */
	void method_43052(long seed);

	/** nextInt() */
	int method_43054();

	/** nextInt(bound) */
	int method_43048(int bound);

	/** nextBetween(min, max): inclusive both ends */
	default int method_39332(int min, int max) {
		return min + method_43048(max - min + 1);
	}

	/** nextBetweenExclusive(min, max) */
	default int method_43051(int min, int max) {
		return min + method_43048(max - min);
	}

	/** nextLong() */
	long method_43055();

	/** nextBoolean() */
	boolean method_43056();

	/** nextFloat() */
	float method_43057();

	/** nextDouble() */
	double method_43058();

	/** nextGaussian() */
	double method_43059();

	/** nextTriangular(mode, deviation) */
	default double method_43385(double mode, double deviation) {
		return mode + deviation * (method_43058() - method_43058());
	}

	/** The plain implementation over java.util.Random. */
	final class Impl implements class_5819 {
		private final java.util.Random random;

		Impl(java.util.Random random) {
			this.random = random;
		}

		@Override
		public void method_43052(long seed) {
			random.setSeed(seed);
		}

		@Override
		public int method_43054() {
			return random.nextInt();
		}

		@Override
		public int method_43048(int bound) {
			return random.nextInt(bound);
		}

		@Override
		public long method_43055() {
			return random.nextLong();
		}

		@Override
		public boolean method_43056() {
			return random.nextBoolean();
		}

		@Override
		public float method_43057() {
			return random.nextFloat();
		}

		@Override
		public double method_43058() {
			return random.nextDouble();
		}

		@Override
		public double method_43059() {
			return random.nextGaussian();
		}
	}
}
