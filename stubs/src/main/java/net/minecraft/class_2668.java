// Stand-in for Minecraft's GameStateChangeS2CPacket (class_2668): a reason (rain, game mode, elder guardian curse, ...) and a value.
package net.minecraft;

public record class_2668(class_2668.class_5402 reason, float value) implements class_2596<Object> {
	public static final class_5402 field_25645 = new class_5402(0, "no_respawn_block");
	public static final class_5402 field_25646 = new class_5402(1, "rain_started");
	public static final class_5402 field_25647 = new class_5402(2, "rain_stopped");
	public static final class_5402 field_25648 = new class_5402(3, "game_mode_changed");
	public static final class_5402 field_25649 = new class_5402(4, "game_won");
	public static final class_5402 field_25650 = new class_5402(5, "demo_message");
	public static final class_5402 field_25651 = new class_5402(6, "projectile_hit_player");
	public static final class_5402 field_25652 = new class_5402(7, "rain_gradient");
	public static final class_5402 field_25653 = new class_5402(8, "thunder_gradient");
	public static final class_5402 field_25654 = new class_5402(9, "pufferfish_sting");
	/** ELDER_GUARDIAN_EFFECT: the elder guardian curse face on screen */
	public static final class_5402 field_25655 = new class_5402(10, "elder_guardian_effect");
	public static final class_5402 field_25656 = new class_5402(11, "immediate_respawn");

	@Override
	public String consoleLine() {
		return "[game state] " + reason.name() + " " + value;
	}

	/** A game state change reason. */
	public record class_5402(int id, String name) {
	}
}
