// Stand-in for Minecraft's LootContextTypes (class_173): which parameters each kind of loot roll must carry.
package net.minecraft;

import java.util.Set;

public final class class_173 {
	/** CHEST: rolled at a position */
	public static final class_173 field_1179 = new class_173("chest", Set.of(class_181.field_24424));
	/** ENTITY: rolled where an entity dies */
	public static final class_173 field_1173 = new class_173("entity", Set.of(class_181.field_24424, class_181.field_1226));
	/** GIFT: rolled at a position for an entity */
	public static final class_173 field_16235 = new class_173("gift", Set.of(class_181.field_24424, class_181.field_1226));

	private final String name;
	private final Set<class_181.Parameter<?>> required;

	private class_173(String name, Set<class_181.Parameter<?>> required) {
		this.name = name;
		this.required = required;
	}

	public String name() {
		return name;
	}

	/** The parameters a context of this type must have. */
	public Set<class_181.Parameter<?>> required() {
		return required;
	}

	@Override
	public String toString() {
		return "LootContextType[" + name + "]";
	}
}
