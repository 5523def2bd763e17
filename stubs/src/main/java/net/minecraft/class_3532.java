// Stand-in for Minecraft's MathHelper (class_3532): the float trigonometry, lerp and angle wrapping the client code uses.
package net.minecraft;

public final class class_3532 {
	private class_3532() {
	}

	/** sin(radians) */
	public static float method_15374(float value) {
		return (float) Math.sin(value);
	}

	/** cos(radians) */
	public static float method_15362(float value) {
		return (float) Math.cos(value);
	}

	/** lerp(delta, start, end) */
	public static float method_16439(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	/** wrapDegrees(degrees): the same angle in [-180, 180) */
	public static double method_15338(double degrees) {
		double wrapped = degrees % 360.0;
		if (wrapped >= 180.0) {
			wrapped -= 360.0;
		}
		if (wrapped < -180.0) {
			wrapped += 360.0;
		}
		return wrapped;
	}
}
