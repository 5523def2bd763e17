// Stand-in for Minecraft's ServerTickManager (class_9218): the server's tick rate (ticks per second).
package net.minecraft;

public class class_9218 {
	private float tickRate = 20.0F;

	/** setTickRate(rate) */
	public void method_54671(float rate) {
		float clamped = Math.max(1.0F, rate);
		if (clamped != tickRate) {
			tickRate = clamped;
			System.out.println("[server] tick rate set to " + clamped + " ticks per second");
		}
	}

	/** getTickRate() */
	public float method_54748() {
		return tickRate;
	}

	/** Milliseconds per tick at the current rate. */
	public long millisPerTick() {
		return (long) (1000.0F / tickRate);
	}
}
