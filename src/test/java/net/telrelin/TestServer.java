package net.telrelin;

import java.nio.file.Files;
import java.nio.file.Path;

import host.Launcher;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** One started server per test JVM, booted through the host launcher as the game would start (registries are static). */
public final class TestServer {
	private static Launcher launcher;

	private TestServer() {
	}

	/** The launcher, booted once in a fresh temporary game folder. */
	public static synchronized Launcher launcher() {
		if (launcher == null) {
			try {
				launcher = Launcher.boot(Files.createTempDirectory("telrelin-test"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return launcher;
	}

	public static MinecraftServer get() {
		return launcher().server();
	}

	/** A new player joined as the game does (handshake, player list, overworld); one already online under the name leaves first. */
	public static class_3222 player(String name) {
		Launcher host = launcher();
		if (host.player(name) != null) {
			host.run(":leave " + name);
		}
		host.run(":join " + name);
		class_3222 player = host.player(name);
		if (player == null) {
			throw new IllegalStateException(name + " could not join");
		}
		return player;
	}
}
