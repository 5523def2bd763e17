// Stand-in for Minecraft's ParticleType (class_2396): a registered kind of particle.
package net.minecraft;

public class class_2396<T extends class_2394> {
	private final boolean alwaysShow;

	protected class_2396(boolean alwaysShow) {
		this.alwaysShow = alwaysShow;
	}

	/** shouldAlwaysSpawn() */
	public boolean method_10299() {
		return alwaysShow;
	}

	/** The registered id, e.g. minecraft:flame (for console lines). */
	public String idString() {
		class_2960 id = class_7923.field_41180.method_10221(this);
		return id == null ? "particle" : id.toString();
	}

	@Override
	public String toString() {
		return idString();
	}
}
