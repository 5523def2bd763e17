// Stand-in for Minecraft's SpawnGroup (class_1311): the mob categories with their name, cap and flags.
package net.minecraft;

public enum class_1311 {
	field_6302("monster", 70, false, false),
	field_6294("creature", 10, true, true),
	field_6303("ambient", 15, true, false),
	field_34447("axolotls", 5, true, false),
	field_30092("underground_water_creature", 5, true, false),
	field_6300("water_creature", 5, true, false),
	field_24460("water_ambient", 20, true, false),
	field_17715("misc", -1, true, true);

	private final String name;
	private final int capacity;
	private final boolean peaceful;
	private final boolean rare;

	class_1311(String name, int capacity, boolean peaceful, boolean rare) {
		this.name = name;
		this.capacity = capacity;
		this.peaceful = peaceful;
		this.rare = rare;
	}

	/** getName */
	public String method_6133() {
		return name;
	}

	/** asString */
	public String method_15434() {
		return name;
	}

	/** getCapacity */
	public int method_6134() {
		return capacity;
	}

	/** isPeaceful */
	public boolean method_6135() {
		return peaceful;
	}

	/** isRare */
	public boolean method_6136() {
		return rare;
	}

	/** getImmediateDespawnRange */
	public int method_24933() {
		// Fixed at 128 for every group in this stub; in Minecraft the range is set per group, and
		// water_ambient uses 64.
		return 128;
	}
}
