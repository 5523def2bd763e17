// Stand-in for Minecraft's RenderTickCounter (class_9779): how far the frame being drawn is into the next tick.
package net.minecraft;

public class class_9779 {
	private final float tickProgress;

	public class_9779(float tickProgress) {
		this.tickProgress = tickProgress;
	}

	/** getTickProgress(ignoreFreeze): 0..1 */
	public float method_60637(boolean ignoreFreeze) {
		return tickProgress;
	}
}
