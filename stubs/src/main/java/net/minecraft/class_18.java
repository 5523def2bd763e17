// Stand-in for Minecraft's PersistentState (class_18): saved world data with a dirty flag.
package net.minecraft;

public abstract class class_18 {
	private boolean dirty;

	/** markDirty() */
	public void method_80() {
		method_78(true);
	}

	/** setDirty(dirty) */
	public void method_78(boolean dirty) {
		this.dirty = dirty;
	}

	/** isDirty() */
	public boolean method_79() {
		return dirty;
	}
}
