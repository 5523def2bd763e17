// Stand-in for Minecraft's VoxelShape (class_265): here either a full unit cube or nothing.
package net.minecraft;

public final class class_265 {
	/** A full block. */
	public static final class_265 FULL = new class_265(false);
	/** No shape at all. */
	public static final class_265 EMPTY = new class_265(true);

	private final boolean empty;

	private class_265(boolean empty) {
		this.empty = empty;
	}

	/** isEmpty() */
	public boolean method_1110() {
		return empty;
	}

	/** getBoundingBox(): the unit cube (throws for an empty shape, as vanilla does) */
	public class_238 method_1107() {
		if (empty) {
			throw new UnsupportedOperationException("No bounds for empty shape.");
		}
		return new class_238(0, 0, 0, 1, 1, 1);
	}
}
