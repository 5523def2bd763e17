// Stand-in for Minecraft's DamageSources (class_8109): factory of the damage sources the game deals.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8109 {
	private static final Map<String, class_8110> TYPES = new HashMap<>();

	/** The damage type with this id ("fall" or "minecraft:fall"), made on first use. */
	public static class_8110 type(String id) {
		class_2960 key = id.indexOf(':') >= 0 ? class_2960.method_60654(id) : class_2960.method_60656(id);
		synchronized (TYPES) {
			return TYPES.computeIfAbsent(key.toString(), k -> new class_8110(key, 0.1F));
		}
	}

	/** A source of the given damage type id (e.g. "magic"), with optional source and attacker. */
	public class_1282 create(String id, class_1297 source, class_1297 attacker) {
		return new class_1282(type(id), source, attacker);
	}

	/** inFire */
	public class_1282 method_48794() {
		return create("in_fire", null, null);
	}

	/** onFire */
	public class_1282 method_48813() {
		return create("on_fire", null, null);
	}

	/** starve */
	public class_1282 method_48825() {
		return create("starve", null, null);
	}

	/** fall */
	public class_1282 method_48827() {
		return create("fall", null, null);
	}

	/** outOfWorld */
	public class_1282 method_48829() {
		return create("out_of_world", null, null);
	}

	/** generic */
	public class_1282 method_48830() {
		return create("generic", null, null);
	}

	/** magic */
	public class_1282 method_48831() {
		return create("magic", null, null);
	}

	/** wither */
	public class_1282 method_48832() {
		return create("wither", null, null);
	}

	/** freeze */
	public class_1282 method_48836() {
		return create("freeze", null, null);
	}

	/** genericKill (/kill) */
	public class_1282 method_51847() {
		return create("generic_kill", null, null);
	}

	/** mobAttack(attacker) */
	public class_1282 method_48812(class_1309 attacker) {
		return create("mob_attack", attacker, attacker);
	}

	/** playerAttack(attacker) */
	public class_1282 method_48802(class_1657 attacker) {
		return create("player", attacker, attacker);
	}

	/** mobProjectile(projectile, shooter) */
	public class_1282 method_48800(class_1297 projectile, class_1309 shooter) {
		return create("mob_projectile", projectile, shooter);
	}

	/** thrown(projectile, owner) */
	public class_1282 method_48811(class_1297 projectile, class_1297 owner) {
		return create("thrown", projectile, owner);
	}

	/** indirectMagic(source, attacker) */
	public class_1282 method_48815(class_1297 source, class_1297 attacker) {
		return create("indirect_magic", source, attacker);
	}

	/** explosion(source, attacker) */
	public class_1282 method_48819(class_1297 source, class_1297 attacker) {
		return create(attacker != null ? "player_explosion" : "explosion", source, attacker);
	}

	/** lightningBolt */
	public class_1282 method_48809() {
		return create("lightning_bolt", null, null);
	}
}
