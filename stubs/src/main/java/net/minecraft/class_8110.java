// Stand-in for Minecraft's DamageType (class_8110): the kind of a damage source, named by its id (minecraft:magic, ...).
package net.minecraft;

public final class class_8110 {
	private final class_2960 id;
	private final float exhaustion;

	public class_8110(class_2960 id, float exhaustion) {
		this.id = id;
		this.exhaustion = exhaustion;
	}

	/** The damage type's id, e.g. minecraft:fall. */
	public class_2960 id() {
		return id;
	}

	/** exhaustion added to the hit player's hunger */
	public float comp_1243() {
		return exhaustion;
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
