// Stand-in for Minecraft's DamageSource (class_1282): a damage type plus the entity that dealt it (source) and the one to blame (attacker).
package net.minecraft;

public class class_1282 {
	private final class_8110 type;
	private final class_1297 source;
	private final class_1297 attacker;

	public class_1282(class_8110 type, class_1297 source, class_1297 attacker) {
		this.type = type;
		this.source = source;
		this.attacker = attacker;
	}

	/** A source of the damage type with this id ("minecraft:fall" or "fall"); source and attacker may be null. */
	public class_1282(String typeId, class_1297 source, class_1297 attacker) {
		this(class_8109.type(typeId), source, attacker);
	}

	public class_1282(class_8110 type, class_1297 attacker) {
		this(type, attacker, attacker);
	}

	public class_1282(class_8110 type) {
		this(type, null, null);
	}

	/** getType */
	public class_8110 method_48792() {
		return type;
	}

	/** getAttacker: the entity responsible (the shooter for a projectile), or null */
	public class_1297 method_5529() {
		return attacker;
	}

	/** getSource: the entity that directly hit (the projectile itself), or null */
	public class_1297 method_5526() {
		return source;
	}

	/** isDirect: source and attacker are the same */
	public boolean method_5530() {
		return source == attacker;
	}

	/** isIn(tag) */
	public boolean method_48789(class_6862<class_8110> tag) {
		return class_8103.contains(tag, type.id());
	}

	/** getName: the death message key part, e.g. "fall" */
	public String method_5525() {
		return type.id().method_12832();
	}

	@Override
	public String toString() {
		return "DamageSource (" + type + (attacker != null ? " by " + attacker : "") + ")";
	}
}
