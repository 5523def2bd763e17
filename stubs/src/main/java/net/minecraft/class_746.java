// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's own player. Position, motion and rotation are copied from the server player at the start of each client tick (as the server's sync packets would); motion and rotation the client sets go back to the server player (as movement packets do); the inventory is the client's own copy, refreshed from the server's each tick (as slot updates bring it), so what the client takes from it is not taken on the server; abilities and riding are the server player's.
package net.minecraft;

public class class_746 extends class_1657 {
	private final class_3222 serverPlayer;

	public class_746(class_638 world, class_3222 serverPlayer) {
		super(world, serverPlayer.method_7334());
		this.serverPlayer = serverPlayer;
		sync();
	}

	/** Copies what the server knows about the player; a player that changed dimension gets a view of the new world. */
	public void sync() {
		if (method_73183() instanceof class_638 view && view.source() != serverPlayer.method_73183()) {
			method_51502(new class_638(serverPlayer.method_73183()));
		}
		method_5814(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
		super.method_18799(serverPlayer.method_18798());
		super.method_36456(serverPlayer.method_36454());
		super.method_36457(serverPlayer.method_36455());
		method_24830(serverPlayer.method_24828());
		field_6017 = serverPlayer.field_6017;
		class_1661 server = serverPlayer.method_31548();
		for (int slot = 0; slot < server.method_5439(); slot++) {
			method_31548().method_5447(slot, server.method_5438(slot).method_7972());
		}
		method_31548().method_61496(server.method_67532());
	}

	/** The movement input of one tick: a held jump key jumps from the ground. */
	public void tickInput(class_315 options) {
		if (options.field_1903.method_1434() && method_24828() && !method_31549().field_7479) {
			serverPlayer.method_6043();
			serverPlayer.method_24830(false);
			sync();
		}
	}

	@Override
	public void method_18799(class_243 velocity) {
		super.method_18799(velocity);
		if (serverPlayer != null) {
			serverPlayer.method_18799(velocity);
			serverPlayer.field_6037 = true;
		}
	}

	@Override
	public void method_36456(float yaw) {
		super.method_36456(yaw);
		if (serverPlayer != null) {
			serverPlayer.method_36456(yaw);
		}
	}

	@Override
	public void method_36457(float pitch) {
		super.method_36457(pitch);
		if (serverPlayer != null) {
			serverPlayer.method_36457(pitch);
		}
	}

	@Override
	public void method_38785() {
		super.method_38785();
		if (serverPlayer != null) {
			serverPlayer.method_38785();
		}
	}

	@Override
	public class_1656 method_31549() {
		return serverPlayer.method_31549();
	}

	@Override
	public boolean method_5765() {
		return serverPlayer.method_5765();
	}

	@Override
	public boolean method_68878() {
		return serverPlayer.method_68878();
	}

	/** sendMessage on the client: shown in the local chat or action bar */
	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
	}

	/** Stats are the server's. */
	@Override
	public void method_7342(class_3445<?> stat, int amount) {
		serverPlayer.method_7342(stat, amount);
	}
}
