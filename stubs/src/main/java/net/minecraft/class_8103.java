// Stand-in for Minecraft's DamageTypeTags (class_8103): damage type tags with their member types.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class class_8103 {
	private static final class_5321<class_2378<class_8110>> DAMAGE_TYPE = class_5321.method_29180(class_2960.method_60656("damage_type"));
	private static final Map<class_6862<class_8110>, Set<class_2960>> MEMBERS = new HashMap<>();

	/** BYPASSES_INVULNERABILITY: /kill and the void */
	public static final class_6862<class_8110> field_42242 = tag("bypasses_invulnerability", "out_of_world", "generic_kill");

	private class_8103() {
	}

	private static class_6862<class_8110> tag(String path, String... members) {
		class_6862<class_8110> tag = class_6862.method_40092(DAMAGE_TYPE, class_2960.method_60656(path));
		Set<class_2960> ids = new java.util.HashSet<>();
		for (String member : members) {
			ids.add(class_2960.method_60656(member));
		}
		MEMBERS.put(tag, ids);
		return tag;
	}

	/** Whether the damage type with this id is in the tag. */
	public static boolean contains(class_6862<class_8110> tag, class_2960 typeId) {
		Set<class_2960> ids = MEMBERS.get(tag);
		return ids != null && ids.contains(typeId);
	}
}
