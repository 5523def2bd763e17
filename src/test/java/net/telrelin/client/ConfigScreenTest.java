/*
 * Opens ChaosConfigScreen in three ways: from the journal's Settings button, which sends the edit
 * to the server; from the :mods entry, which edits the local config; and directly with a callback
 * that captures what Save hands over. Each test is driven through the host's :screen, :click and
 * :type commands and can rewrite common.json and events.json. setUp therefore snapshots both
 * files, using null for a missing one, and tearDown writes them back or deletes them, then reloads
 * ChaosConfig. The server answers journal saves with chat lines that the tests read from the
 * command output.
 */
package net.telrelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.telrelin.TestServer;
import net.telrelin.client.screen.ChaosConfigScreen;
import net.telrelin.client.screen.JournalScreen;
import net.telrelin.config.ChaosConfig;
import net.telrelin.event.EventRegistry;
import net.telrelin.network.ConfigUpdatePayload;

/** The settings screen: from the journal (server config, permission checked), from Mod Menu (local), and how it reads its fields. */
class ConfigScreenTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 player = host.player();
	private final Path dir = FabricLoader.getInstance().getConfigDir().resolve("telrelin");
	/**
	 * File name to its content before the test, or null when the file did not exist; kept in
	 * insertion order.
	 */
	private final Map<String, String> files = new LinkedHashMap<>();
	/**
	 * The three fields below are filled only by the callback that fieldsAreReadAsTyped passes to
	 * the screen.
	 */
	private String json;
	private Map<String, Boolean> enabled;
	private boolean applyBorder;

	@BeforeEach
	void setUp() throws Exception {
		for (String name : List.of("common.json", "events.json")) {
			Path file = dir.resolve(name);
			files.put(name, Files.exists(file) ? Files.readString(file) : null);
		}
		host.client().method_1507(null);
	}

	@AfterEach
	void tearDown() throws Exception {
		host.client().method_1507(null);
		for (Map.Entry<String, String> entry : files.entrySet()) {
			// A null snapshot means the file was absent, so it is deleted rather than written
			// back.
			if (entry.getValue() == null) Files.deleteIfExists(dir.resolve(entry.getKey()));
			else Files.writeString(dir.resolve(entry.getKey()), entry.getValue());
		}
		// Reloading makes the in-memory config match the restored files for the next test.
		ChaosConfig.load();
	}

	private List<String> screen() {
		return host.run(":screen");
	}

	/** Clicks the n-th (from 1) widget whose :screen line contains label; returns what the click printed. */
	private List<String> click(String label, int n) {
		for (String line : screen()) {
			// Widget lines look like "[screen] 5: text field ...": the number starts at index 9
			// and ends at the next colon. n is decremented only on matching lines, so n = 2 picks
			// the second match.
			if (line.matches("\\[screen] \\d+: .*") && line.contains(label) && --n == 0) {
				return host.run(":click " + line.substring(9, line.indexOf(':', 9)));
			}
		}
		// Also thrown when fewer than n widgets match.
		throw new AssertionError("no widget " + label);
	}

	private void openFromJournal() {
		host.run(":key journal");
		// Two ticks let the journal request reach the server and its data come back before the
		// Settings button is looked for.
		host.run(":wait 2");
		click("\"Settings\"", 1);
		assertInstanceOf(ChaosConfigScreen.class, host.client().field_1755);
	}

	@Test
	void journalSettingsSaveTheServerConfigAndReturnToTheRefreshedJournal() {
		openFromJournal();
		click("text field", 1);
		// The text after \a replaces the field's content; fieldsAreReadAsTyped reads 45 back, not
		// the old value with 45 appended.
		host.run(":type \\a120");
		click("\"Events\"", 1);
		host.run(":type confetti");
		click("\"ON\"", 1);
		List<String> saved = click("\"Save\"", 1);
		// The server's answer can arrive a tick after the click, so that tick's output is added
		// before the check.
		saved.addAll(host.run(":wait 1"));
		assertTrue(saved.contains("[Player] Broken Mayhem settings saved."), saved::toString);
		assertEquals(120, ChaosConfig.common().minIntervalSeconds);
		assertTrue(ChaosConfig.disabledEvents().contains("telrelin:confetti"));
		assertInstanceOf(JournalScreen.class, host.client().field_1755);
		click("\"Catalog\"", 1);
		click("text field", 1);
		host.run(":type confetti");
		// The catalog search finding confetti marked Disabled shows that the journal opened after
		// the save holds the new data.
		assertTrue(screen().stream().anyMatch(l -> l.contains("Confetti | Basic · Positive · Disabled")), "the journal got the new data");
	}

	@Test
	void savesWithoutPermissionAndInvalidSettingsAreRefused() {
		// Kept so the refused save can be shown to have changed nothing.
		int before = ChaosConfig.common().minIntervalSeconds;
		TestServer.player("Bob");
		try {
			openFromJournal();
			click("text field", 1);
			host.run(":type \\a120");
			host.server().method_3760().method_14604(player);
			List<String> refused = click("\"Save\"", 1);
			refused.addAll(host.run(":wait 1"));
			assertTrue(refused.contains("[Player] You don't have permission to change the Broken Mayhem settings."), refused::toString);
			assertEquals(before, ChaosConfig.common().minIntervalSeconds);
		} finally {
			// Runs in finally, so the player is handed to method_14582 and Bob leaves even when an
			// assertion fails.
			host.server().method_3760().method_14582(player);
			host.run(":leave Bob");
		}
		// No field makes the screen send bad JSON; a client could, and the server answers at once.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			// The JSON breaks off after its first key, so it cannot be parsed.
			ClientPlayNetworking.send(new ConfigUpdatePayload("{\"minIntervalSeconds\": ", Map.of(), false));
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("[Player] Those settings are invalid; nothing was changed."), out::toString);
	}

	@Test
	void modMenuEditsTheLocalConfigOnlyOnSave() {
		int before = ChaosConfig.common().minIntervalSeconds;
		assertTrue(host.run(":mods").stream().anyMatch(l -> l.contains("ModMenuIntegration: opened ChaosConfigScreen")));
		click("text field", 1);
		host.run(":type \\a150");
		click("\"Cancel\"", 1);
		// Cancel returns to the parent screen, and :mods opened it with no parent here; nothing is
		// saved.
		assertNull(host.client().field_1755, "back to Mod Menu's screen (none here)");
		assertEquals(before, ChaosConfig.common().minIntervalSeconds);
		host.run(":mods");
		click("text field", 1);
		host.run(":type \\a150");
		click("\"Save\"", 1);
		host.run(":wait 1");
		assertEquals(150, ChaosConfig.common().minIntervalSeconds);
	}

	@Test
	void fieldsAreReadAsTyped() {
		// The JSON sets only positiveChance, so every other field shows its default; confetti is
		// passed as disabled, and the callback stores what Save hands over.
		host.client().method_1507(new ChaosConfigScreen(null, "{\"positiveChance\": 0.35}", List.of("telrelin:confetti"),
			(json, enabled, border) -> {
				this.json = json;
				this.enabled = enabled;
				this.applyBorder = border;
			}, class_2561.method_43473()));
		// Whole numbers show without a decimal point, the chance as a whole percent.
		List<String> general = screen();
		// Widget 5 holds the default 300 with no decimal point; widget 8 shows the chance 0.35 as
		// 35.
		assertTrue(general.contains("[screen] 5: text field \"300\"") && general.contains("[screen] 8: text field \"35\""), general::toString);
		click("text field", 1);
		host.run(":type \\a 45 ");
		click("text field", 2);
		// Letters cannot be read, so the maximum interval keeps its default of 600.
		host.run(":type \\aabc");
		click("text field", 4);
		// Only the leading 12 is taken, which becomes a chance of 0.12.
		host.run(":type \\a12.5");
		// One click on the difficulty button turns Normal into brutal, as the assert below reads.
		click("\"Normal\"", 1);
		click("\"Tiers\"", 1);
		click("text field", 1);
		host.run(":type \\a1,5");
		click("text field", 2);
		// 5x cannot be read, so the rare tier falls back to the default 22, not to 5.
		host.run(":type \\a5x");
		click("\"Border\"", 1);
		click("text field", 1);
		host.run(":type \\a5000x");
		click("\"OFF\"", 1);
		click("\"Save\"", 1);
		assertNull(host.client().field_1755);

		// The captured JSON is parsed with the same parser the config uses, so each assert sees
		// what a save would store.
		ChaosConfig.Common common = ChaosConfig.parseCommon(json);
		assertEquals(45, common.minIntervalSeconds, "spaces are trimmed");
		assertEquals(600, common.maxIntervalSeconds, "unreadable text keeps the value");
		assertEquals(0.12, common.positiveChance, "12 was read; 12. and 12.5 are no whole percent");
		assertEquals("brutal", common.difficulty);
		assertEquals(1.5, common.tierWeights.get("basic"), "a comma is a decimal point");
		assertEquals(22.0, common.tierWeights.get("rare"), "unreadable tier weights fall back to the default, not 5");
		assertEquals(5000.0, common.border.overworldSize);
		assertTrue(applyBorder);
		// Every registered event appears in the map, with confetti false because it was passed in
		// as disabled.
		assertEquals(EventRegistry.all().size(), enabled.size());
		assertFalse(enabled.get("telrelin:confetti"));
		assertTrue(enabled.get("telrelin:speed"));
	}
}
