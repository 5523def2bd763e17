// Stand-in for Minecraft's HitResult (class_239): where a ray or projectile hit, and what kind of thing.
package net.minecraft;

public abstract class class_239 {
	/** pos */
	protected final class_243 field_1329;

	protected class_239(class_243 pos) {
		this.field_1329 = pos;
	}

	/** getPos() */
	public class_243 method_17784() {
		return field_1329;
	}

	/** squaredDistanceTo(entity) */
	public double method_24801(class_1297 entity) {
		return field_1329.method_1028(entity.method_23317(), entity.method_23318(), entity.method_23321());
	}

	/** getType() */
	public abstract class_240 method_17783();

	/** Type: MISS, BLOCK or ENTITY */
	public enum class_240 {
		/** MISS */
		field_1333,
		/** BLOCK */
		field_1332,
		/** ENTITY */
		field_1331
	}
}
