package net.telrelin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.chaoscore.ChaosCore;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** One started server per test JVM, with the mod initialised as the loader would (registries are static). */
public final class TestServer {
	private static MinecraftServer server;

	private TestServer() {
	}

	public static synchronized MinecraftServer get() {
		if (server == null) {
			try {
				Path dir = Files.createTempDirectory("telrelin-test");
				System.setProperty("fabric.gameDir", dir.toString());
				new ChaosCore().onInitialize();
				new TelreLin().onInitialize();
				server = new MinecraftServer(dir.resolve("world"));
				ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** A new player in the overworld, joined to the player list. */
	public static class_3222 player(String name) {
		MinecraftServer server = get();
		class_3222 player = new class_3222(server, server.method_30002(), new GameProfile(UUID.randomUUID(), name));
		server.method_3760().add(player);
		return player;
	}
}
