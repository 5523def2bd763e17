// Stand-in for Minecraft's BlockEntity (class_2586): extra per-position data some blocks keep (chests, dispensers).
package net.minecraft;

public abstract class class_2586 {
	protected final class_2338 field_11867;
	private class_2680 cachedState;
	protected class_1937 field_11863;
	protected boolean field_11865;

	protected class_2586(class_2338 pos, class_2680 state) {
		this.field_11867 = pos.method_10062();
		this.cachedState = state;
	}

	/** getPos() */
	public class_2338 method_11016() {
		return field_11867;
	}

	/** getCachedState() */
	public class_2680 method_11010() {
		return cachedState;
	}

	/** setCachedState(state) */
	public void method_31664(class_2680 state) {
		this.cachedState = state;
	}

	/** getWorld() */
	public class_1937 method_10997() {
		return field_11863;
	}

	/** setWorld(world) */
	public void method_31662(class_1937 world) {
		this.field_11863 = world;
	}

	/** hasWorld() */
	public boolean method_11002() {
		return field_11863 != null;
	}

	/** isRemoved() */
	public boolean method_11015() {
		return field_11865;
	}

	/** markRemoved() */
	public void method_11012() {
		this.field_11865 = true;
	}

	/** markDirty() */
	public void method_5431() {
	}
}
