/*
 * Boots the game through TestServer's launcher and checks what start-up produced. It checks that
 * the mod has entries in four registries and at least one registered event, and that the three
 * config files exist under the mod's config folder. It checks that the loaded line comes before
 * the join line in the boot log, and that the host player is online with a connected client.
 * Because the launcher boots only once per JVM, this sees that one boot, even if other tests ran
 * first.
 */
package net.telrelin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Launcher;
import net.fabricmc.fabric.impl.networking.ServerLinks;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2378;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.telrelin.event.EventRegistry;

/** The start-up job, as the launcher boots the game: registries, config files, the log line and the host player's join. */
class StartupTest {
	/**
	 * True when any registry id uses the mod's namespace; an empty registry gives false.
	 */
	private static boolean hasModEntries(class_2378<?> registry) {
		return registry.method_10235().stream().anyMatch(id -> id.method_12836().equals(TelreLin.MOD_ID));
	}

	@Test
	void bootRegistersWritesConfigLogsAndJoinsThePlayer() {
		Launcher launcher = TestServer.launcher();

		assertTrue(hasModEntries(class_7923.field_41175), "blocks");
		assertTrue(hasModEntries(class_7923.field_41178), "items");
		assertTrue(hasModEntries(class_7923.field_41177), "entity types");
		assertTrue(hasModEntries(class_7923.field_41172), "sounds");
		assertFalse(EventRegistry.all().isEmpty(), "events");

		Path config = FabricLoader.getInstance().getConfigDir().resolve(TelreLin.MOD_ID);
		// Only the existence of each file as a regular file is checked; its contents are not read.
		for (String file : new String[] {"common.json", "events.json", "economy.json"}) {
			assertTrue(Files.isRegularFile(config.resolve(file)), file);
		}

		List<String> log = launcher.bootLog();
		int loaded = indexOf(log, "Broken Mayhem 1.0.0 loaded");
		int joined = indexOf(log, "Player joined the game");
		assertTrue(loaded >= 0, "loaded line in " + log);
		// If the join line is missing, joined is -1, which cannot exceed a found loaded index, so
		// this also catches a join that never happened.
		assertTrue(joined > loaded, "joined after loading in " + log);

		class_3222 player = launcher.player();
		assertNotNull(player);
		assertTrue(launcher.server().method_3760().method_14571().contains(player));
		assertTrue(launcher.server().method_30002().entities().contains(player));
		assertNotNull(ServerLinks.client(player.method_5667()), "the player's client is connected");
	}

	/**
	 * Linear scan returning the index of the first line that contains the text, or -1 if none
	 * does.
	 */
	private static int indexOf(List<String> lines, String text) {
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).contains(text)) return i;
		}
		return -1;
	}
}
