// Stand-in for Minecraft's LocalDifficulty (class_1266): how hard the game is at a spot (a plain number).
package net.minecraft;

public class class_1266 {
	private final float localDifficulty;

	public class_1266(float localDifficulty) {
		this.localDifficulty = localDifficulty;
	}

	/** getLocalDifficulty */
	public float method_5457() {
		return localDifficulty;
	}

	/** isHarderThan(difficulty) */
	public boolean method_5455(float difficulty) {
		return localDifficulty > difficulty;
	}

	/** getClampedLocalDifficulty: 0 below 2, 1 above 4, linear between */
	public float method_5458() {
		if (localDifficulty < 2.0F) {
			return 0.0F;
		}
		return localDifficulty > 4.0F ? 1.0F : (localDifficulty - 2.0F) / 2.0F;
	}
}
