// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command (player, entity or console), where, with which permission level; receives feedback.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Holds who runs a command (server, world, position, entity, permission level, names) and sends
 * its messages to the running player or, with no entity, to standard output; the with methods
 * return changed copies.
 */
public class class_2168 implements class_2172 {
	private static final SimpleCommandExceptionType REQUIRES_PLAYER =
			new SimpleCommandExceptionType(class_2561.method_54159("permissions.requires.player",
					"A player is required to run this command here"));
	private static final SimpleCommandExceptionType REQUIRES_ENTITY =
			new SimpleCommandExceptionType(class_2561.method_54159("permissions.requires.entity",
					"An entity is required to run this command here"));

	private final MinecraftServer server;
	private final class_3218 world;
	private final class_243 position;
	private final class_1297 entity;
	private final int level;
	private final String name;
	private final class_2561 displayName;
	private final boolean silent;

	public class_2168(MinecraftServer server, class_3218 world, class_243 position, class_1297 entity, int level,
			String name, class_2561 displayName) {
		this(server, world, position, entity, level, name, displayName, false);
	}

	private class_2168(MinecraftServer server, class_3218 world, class_243 position, class_1297 entity, int level,
			String name, class_2561 displayName, boolean silent) {
		this.server = server;
		this.world = world;
		this.position = position;
		this.entity = entity;
		this.level = level;
		this.name = name;
		this.displayName = displayName;
		this.silent = silent;
	}

	/** getServer() */
	public MinecraftServer method_9211() {
		return server;
	}

	/** getWorld() */
	public class_3218 method_9225() {
		return world;
	}

	/** getPosition() */
	public class_243 method_9222() {
		return position;
	}

	/** getEntity(), or null for the console */
	public class_1297 method_9228() {
		return entity;
	}

	/** getEntityOrThrow() */
	public class_1297 method_9229() throws CommandSyntaxException {
		if (entity == null) {
			throw REQUIRES_ENTITY.create();
		}
		return entity;
	}

	/** getPlayer(), or null when not run by a player */
	public class_3222 method_44023() {
		return entity instanceof class_3222 player ? player : null;
	}

	/** getPlayerOrThrow() */
	public class_3222 method_9207() throws CommandSyntaxException {
		if (entity instanceof class_3222 player) {
			return player;
		}
		throw REQUIRES_PLAYER.create();
	}

	/** isExecutedByPlayer() */
	public boolean method_43737() {
		return entity instanceof class_3222;
	}

	/** getName() */
	public String method_9214() {
		return name;
	}

	/** getDisplayName() */
	public class_2561 method_9223() {
		return displayName;
	}

	/** The permission level (0 everyone, 2 game masters, 4 owners/operators). */
	public int level() {
		return level;
	}

	/** hasPermissionLevel(level) */
	public boolean method_9259(int required) {
		return level >= required;
	}

	/** withSilent(): feedback is no longer shown */
	public class_2168 method_9217() {
		return new class_2168(server, world, position, entity, level, name, displayName, true);
	}

	/** withLevel(level) */
	public class_2168 method_9206(int newLevel) {
		return new class_2168(server, world, position, entity, newLevel, name, displayName, silent);
	}

	/** withEntity(entity) */
	public class_2168 method_9232(class_1297 newEntity) {
		return new class_2168(server, world, position, newEntity, level, name, displayName, silent);
	}

	/** withPosition(pos) */
	public class_2168 method_9208(class_243 pos) {
		return new class_2168(server, world, pos, entity, level, name, displayName, silent);
	}

	/** withWorld(world) */
	public class_2168 method_9227(class_3218 newWorld) {
		return new class_2168(server, newWorld, position, entity, level, name, displayName, silent);
	}

	/** sendMessage(message): to the player running the command, or to the console */
	public void method_45068(class_2561 message) {
		if (silent) {
			return;
		}
		if (entity instanceof class_3222 player) {
			player.method_64398(message);
		} else if (entity == null) {
			System.out.println("[" + name + "] " + message.getString());
		}
	}

	/** sendFeedback(message, broadcastToOps): shown to the source; operators also see it in grey italics */
	public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
		class_2561 message = feedbackSupplier.get();
		method_45068(message);
		// Operators get the notice even when this source is silent and whatever the game rules
		// say, unlike Minecraft, which skips the broadcast for silent sources and when the
		// sendCommandFeedback game rule is off.
		if (broadcastToOps && server != null) {
			class_5250 notice = class_2561.method_48322("chat.type.admin", "[%s: %s]", displayName, message)
					.method_27695(class_124.field_1080, class_124.field_1056);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (player != entity && server.method_3760().method_14569(player)) {
					player.method_64398(notice);
				}
			}
		}
	}

	/** sendError(message): shown in red */
	public void method_9213(class_2561 message) {
		if (silent) {
			return;
		}
		method_45068(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
	}

	@Override
	public Collection<String> method_9262() {
		List<String> names = new ArrayList<>();
		if (server != null) {
			for (class_3222 player : server.method_3760().method_14571()) {
				names.add(player.method_5477().getString());
			}
		}
		return names;
	}

	@Override
	public Collection<class_2960> worldIds() {
		List<class_2960> ids = new ArrayList<>();
		if (server != null) {
			for (class_3218 w : server.method_3738()) {
				ids.add(w.method_27983().method_29177());
			}
		}
		return ids;
	}
}
