/*
 * Checks ClientConfig.load against config/telrelin/client.json. A missing file is created with the
 * defaults. A partial file is read, and the missing keys are written back into it. A file that
 * fails to parse changes neither the settings in use nor the file. tearDown deletes the file and
 * loads again, so later tests start from the defaults.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Launcher;
import net.fabricmc.loader.api.FabricLoader;
import net.telrelin.TestServer;
import net.telrelin.client.config.ClientConfig;

/** config/telrelin/client.json: written with the defaults when missing, read back, a broken file left alone. */
class ClientConfigTest {
	/** Booted first: the launcher sets the game folder the config folder is in. */
	private final Launcher host = TestServer.launcher();
	/**
	 * Field initialisers run in order, so this path is resolved only after the launcher above has
	 * set the game folder.
	 */
	private final Path file = FabricLoader.getInstance().getConfigDir().resolve("telrelin").resolve("client.json");

	@AfterEach
	void tearDown() throws Exception {
		Files.deleteIfExists(file);
		ClientConfig.load();
	}

	@Test
	void missingFileIsWrittenWithTheDefaults() throws Exception {
		Files.deleteIfExists(file);
		ClientConfig.load();
		// load must have written the file by the time it returns, because the file is read right
		// here.
		JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		assertTrue(json.get("playSounds").getAsBoolean());
		assertEquals(4, json.get("hudX").getAsInt());
		assertEquals(4, json.get("hudY").getAsInt());
		assertTrue(json.get("showCountdown").getAsBoolean() && json.get("showActiveEvents").getAsBoolean()
				&& json.get("showRoulette").getAsBoolean());
		assertTrue(ClientConfig.get().playSounds);
	}

	@Test
	void fileIsReadAndMissingKeysAreFilledIn() throws Exception {
		Files.writeString(file, "{\"playSounds\": false, \"hudX\": 20}");
		ClientConfig.load();
		ClientConfig config = ClientConfig.get();
		assertFalse(config.playSounds);
		assertEquals(20, config.hudX);
		// hudY was absent from the file and keeps its default of 4, and the rewritten file gains
		// showRoulette.
		assertEquals(4, config.hudY);
		assertTrue(Files.readString(file).contains("\"showRoulette\": true"));

		Files.writeString(file, "{ broken");
		ClientConfig.load();
		// assertSame requires the very same object, not a fresh one holding the defaults.
		assertSame(config, ClientConfig.get(), "a broken file keeps the settings in use");
		assertEquals("{ broken", Files.readString(file));
	}
}
