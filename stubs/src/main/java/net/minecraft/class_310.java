// Stand-in for Minecraft's MinecraftClient (class_310): the one client of the process, joined to the in-process (integrated) server: its player and world view, options, screen, HUD, text renderer and sounds; the host ticks it after each server tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static class_310 instance;

	/** The GUI-scaled window size screens and the HUD are laid out in (1920x1080 at GUI scale 3). */
	public final int guiWidth = 640;
	public final int guiHeight = 360;
	/** player */
	public class_746 field_1724;
	/** world */
	public class_638 field_1687;
	/** options */
	public final class_315 field_1690 = new class_315();
	/** currentScreen */
	public class_437 field_1755;
	/** textRenderer */
	public final class_327 field_1772 = new class_327();
	/** inGameHud */
	public final class_329 field_1705 = new class_329();
	private final class_1144 soundManager = new class_1144();
	private final class_9779 renderTickCounter = new class_9779(0.0F);
	private final MinecraftServer server;
	private class_634 networkHandler;

	/** The client of a game whose integrated server is server. */
	public class_310(MinecraftServer server) {
		this.server = server;
		instance = this;
	}

	/** getInstance */
	public static class_310 method_1551() {
		return instance;
	}

	/** Enters play as serverPlayer: the world view, the client player and the play connection, then Fabric's JOIN. */
	public void join(class_3222 serverPlayer) {
		networkHandler = new class_634(serverPlayer);
		field_1687 = new class_638(serverPlayer.method_73183());
		field_1724 = new class_746(field_1687, serverPlayer);
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, ClientPlayNetworking::send, this);
	}

	/** disconnect: Fabric's DISCONNECT, then no connection, player, world or screen. */
	public void disconnect() {
		if (networkHandler == null) {
			return;
		}
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
		networkHandler = null;
		field_1724 = null;
		field_1687 = null;
		method_1507(null);
	}

	/** tick: START_CLIENT_TICK, the player copied from the server, the screen, titles, movement input, END_CLIENT_TICK. */
	public void tick() {
		ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
		if (field_1724 != null) {
			field_1724.sync();
			field_1687 = (class_638) field_1724.method_73183();
		}
		if (field_1755 != null) {
			field_1755.method_25393();
		}
		field_1705.method_1742();
		if (field_1724 != null && field_1755 == null) {
			field_1724.tickInput(field_1690);
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
		if (field_1687 != null) {
			field_1687.flushParticles();
		}
	}

	/** setScreen: the old screen is removed, the new one initialized at the GUI size */
	public void method_1507(class_437 screen) {
		if (field_1755 != null) {
			field_1755.method_25432();
		}
		field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, guiWidth, guiHeight);
			System.out.println("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\" opened");
		}
	}

	/** getRenderTickCounter: frames are drawn right after a tick here */
	public class_9779 method_61966() {
		return renderTickCounter;
	}

	/** getSoundManager */
	public class_1144 method_1483() {
		return soundManager;
	}

	/** isPaused: the integrated server here never pauses, so neither does the client */
	public boolean method_1493() {
		return false;
	}

	/** getNetworkHandler: null when not connected */
	public class_634 method_1562() {
		return networkHandler;
	}

	/** isIntegratedServerRunning */
	public boolean method_1496() {
		return server != null && server.method_3806();
	}

	/** getServer: the integrated server */
	public MinecraftServer method_1576() {
		return server;
	}
}
