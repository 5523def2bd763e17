// Stand-in for Minecraft's Fluid (class_3611): water, lava or nothing.
package net.minecraft;

public class class_3611 {
	private final String name;

	class_3611(String name) {
		this.name = name;
	}

	/** getDefaultState(): the still (source) state */
	public class_3610 method_15785() {
		return class_3610.of(this, true);
	}

	/** matchesType(other) */
	public boolean method_15780(class_3611 other) {
		return other == this;
	}

	/** isIn(tag) */
	public boolean method_15791(class_6862<class_3611> tag) {
		return class_3486.contains(tag, this);
	}

	@Override
	public String toString() {
		return "minecraft:" + name;
	}
}
