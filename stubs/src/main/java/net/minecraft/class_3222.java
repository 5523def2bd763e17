// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a connected player on the server: connection, game mode, advancements, stats, messages, respawn.
package net.minecraft;

import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	/** networkHandler */
	public class_3244 field_13987;

	private final MinecraftServer server;
	private final class_2985 advancementTracker = new class_2985(this);
	private final class_3442 statHandler = new class_3442();
	private class_1934 gameMode = class_1934.field_9215;

	public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
		super(world, profile);
		this.server = server;
		this.field_13987 = new class_3244(server, this);
	}

	/** The server this player is on. */
	public MinecraftServer server() {
		return server;
	}

	/** tick, then the inventory_changed trigger (the game checks it as its screen handler sees the slots change) */
	@Override
	public void method_5773() {
		super.method_5773();
		advancementTracker.inventoryChanged(method_31548());
	}

	/** getServerWorld */
	public class_3218 method_51469() {
		return (class_3218) method_73183();
	}

	/** getAdvancementTracker */
	public class_2985 method_14236() {
		return advancementTracker;
	}

	/** getStatHandler */
	public class_3442 method_14248() {
		return statHandler;
	}

	@Override
	public void method_7342(class_3445<?> stat, int amount) {
		statHandler.method_15022(this, stat, amount);
	}

	/** getCommandSource: a command source at the player, with operator level 4 for operators */
	public class_2168 method_64396() {
		int level = server.method_3760().method_14569(this) ? 4 : 0;
		return new class_2168(server, method_51469(), method_73189(), this, level, method_5477().getString(), method_5476());
	}

	// --- game mode ---

	/** The current game mode. */
	public class_1934 gameMode() {
		return gameMode;
	}

	/** changeGameMode: false when the player is already in that mode */
	public boolean method_7336(class_1934 mode) {
		if (mode == gameMode) {
			return false;
		}
		gameMode = mode;
		mode.method_8382(method_31549());
		method_7355();
		return true;
	}

	@Override
	public boolean method_68878() {
		return gameMode == class_1934.field_9220;
	}

	@Override
	public boolean method_7325() {
		return gameMode == class_1934.field_9219;
	}

	// --- messages (printed by the connection) ---

	/** sendMessage(text): a chat line */
	public void method_64398(class_2561 message) {
		field_13987.print(message.getString());
	}

	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		field_13987.print((overlay ? "[action bar] " : "") + message.getString());
	}

	/** sendMessageToClient(text, overlay) */
	public void method_43502(class_2561 message, boolean overlay) {
		method_7353(message, overlay);
	}

	// --- death and respawn ---

	/** onDeath: death hooks, then an immediate respawn at the overworld spawn (inventory and experience are kept) */
	@Override
	public void method_6078(class_1282 source) {
		super.method_6078(source);
		if (!method_29504()) {
			return;
		}
		class_1297 attacker = source.method_5529();
		field_13987.print(method_5477().getString() + " died (" + source.method_5525()
				+ (attacker != null && attacker != this ? ", by " + attacker.method_5477().getString() : "") + ")");
		respawn();
	}

	private void respawn() {
		resetAfterDeath();
		method_6012();
		method_7344().method_7580(20);
		method_7344().method_7581(5.0F);
		method_5646();
		method_32317(0);
		method_18800(0.0, 0.0, 0.0);
		class_3218 overworld = server.method_30002();
		method_48105(overworld, 0.5, surfaceY(overworld, 0, 0), 0.5, Set.of(), 0.0F, 0.0F, true);
		ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, this, false);
	}

	/** The y just above the highest block with a collision shape in the column. */
	private static double surfaceY(class_3218 world, int x, int z) {
		for (int y = 319; y > -64; y--) {
			class_2338 pos = new class_2338(x, y, z);
			if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
				return y + 1;
			}
		}
		return 64;
	}
}
