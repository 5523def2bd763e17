// Stand-in for Minecraft's GameMode (class_1934): survival, creative, adventure, spectator.
package net.minecraft;

public enum class_1934 {
	/** SURVIVAL */
	field_9215("survival"),
	/** CREATIVE */
	field_9220("creative"),
	/** ADVENTURE */
	field_9216("adventure"),
	/** SPECTATOR */
	field_9219("spectator");

	private final String id;

	class_1934(String id) {
		this.id = id;
	}

	/** getId: "survival", ... */
	public String method_8381() {
		return id;
	}

	/** byId(id), or null when unknown */
	public static class_1934 method_8385(String id) {
		for (class_1934 mode : values()) {
			if (mode.id.equals(id)) {
				return mode;
			}
		}
		return null;
	}

	/** Sets the abilities a player has in this mode. */
	public void method_8382(class_1656 abilities) {
		boolean creative = this == field_9220;
		boolean spectator = this == field_9219;
		abilities.field_7478 = creative || spectator;
		abilities.field_7477 = creative;
		abilities.field_7480 = creative || spectator;
		abilities.field_7479 = spectator || creative && abilities.field_7479;
		abilities.field_7476 = this == field_9215 || creative;
	}
}
