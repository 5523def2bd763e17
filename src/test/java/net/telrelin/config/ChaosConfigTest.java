/*
 * Writes common.json and events.json into the config directory, calls ChaosConfig.load and checks
 * both the values in memory and what load writes back to disk. save keeps each file's text, or
 * null for a file that was absent, and restore writes it back or deletes it before loading again,
 * so repairs a test provokes do not carry into later tests. The tests cover clamping of numbers,
 * merging events.json with the event registry, and keeping the last good values when a file cannot
 * be parsed.
 */
package net.telrelin.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.fabricmc.loader.api.FabricLoader;
import net.telrelin.TelreLin;
import net.telrelin.TestServer;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChaosConfigTest {
	private Path dir;
	private final Map<String, String> saved = new LinkedHashMap<>();

	@BeforeEach
	void save() throws IOException {
		TestServer.get();
		dir = FabricLoader.getInstance().getConfigDir().resolve("telrelin");
		for (String name : new String[] {"common.json", "events.json"}) {
			Path file = dir.resolve(name);
			// A null marks a file that did not exist, so restore deletes it instead of writing
			// one.
			saved.put(name, Files.exists(file) ? Files.readString(file) : null);
		}
	}

	@AfterEach
	void restore() throws IOException {
		for (Map.Entry<String, String> entry : saved.entrySet()) {
			if (entry.getValue() == null) Files.deleteIfExists(dir.resolve(entry.getKey()));
			else Files.writeString(dir.resolve(entry.getKey()), entry.getValue());
		}
		ChaosConfig.load();
	}

	private void load(String common, String events) throws IOException {
		// A null argument leaves that file as it is on disk.
		if (common != null) Files.writeString(dir.resolve("common.json"), common);
		if (events != null) Files.writeString(dir.resolve("events.json"), events);
		ChaosConfig.load();
	}

	/**
	 * Reads events.json as load rewrote it, with the registry's events merged in.
	 */
	private Map<String, EventSettings> eventsFile() throws IOException {
		return new Gson().fromJson(Files.readString(dir.resolve("events.json")),
			new TypeToken<Map<String, EventSettings>>() {}.getType());
	}

	@Test
	void intervalsAreOrderedAndRouletteCappedBelowMin() throws IOException {
		load("{\"minIntervalSeconds\": 600, \"maxIntervalSeconds\": 300}", null);
		// A maximum below the minimum is raised to it, and the repaired value is written back to
		// the file too, as parsing the file shows.
		assertEquals(600, ChaosConfig.common().maxIntervalSeconds);
		assertEquals(600, ChaosConfig.parseCommon(Files.readString(dir.resolve("common.json"))).maxIntervalSeconds);

		load("{\"minIntervalSeconds\": 5, \"maxIntervalSeconds\": 300, \"rouletteSeconds\": 30}", null);
		// Five seconds is raised to a floor of 10, and the roulette is capped one below the
		// minimum, so 30 becomes 9.
		assertEquals(10, ChaosConfig.common().minIntervalSeconds);
		assertEquals(9, ChaosConfig.common().rouletteSeconds);
	}

	@Test
	void invalidNumbersAreRepaired() throws IOException {
		load("""
			{"positiveChance": NaN, "difficulty": "BRUTAL",
			 "tierWeights": {"basic": -3, "rare": NaN, "epic": null},
			 "border": {"overworldSize": NaN, "netherSize": -5, "centerX": 1e12}}""", null);
		ChaosConfig.Common c = ChaosConfig.common();
		// Unreadable or out-of-range values fall back or are clamped: NaN chance becomes 0.5,
		// negative, NaN and null weights become 0, and a tier missing from the map gets its
		// default weight.
		assertEquals(0.5, c.positiveChance);
		assertEquals("brutal", c.difficulty);
		assertEquals(0.0, c.tierWeights.get("basic"));
		assertEquals(0.0, c.tierWeights.get("rare"));
		assertEquals(0.0, c.tierWeights.get("epic"));
		assertEquals(Tier.MYTHIC.defaultWeight(), c.tierWeights.get("mythic"));
		assertEquals(20_000, c.border.overworldSize);
		// A nether size of 0 is stored as is, and netherBorderSize then reports 2500 in its place.
		assertEquals(0, c.border.netherSize);
		assertEquals(2_500, ChaosConfig.netherBorderSize());
		// The center is clamped to 29,000,000.
		assertEquals(29_000_000, c.border.centerX);

		load("{\"positiveChance\": 1.5, \"border\": {\"overworldSize\": 5000}}", null);
		// The chance is capped at 1.0 and an overworld size of 5000 is raised to 10,000.
		assertEquals(1.0, ChaosConfig.common().positiveChance);
		assertEquals(10_000, ChaosConfig.common().border.overworldSize);
	}

	@Test
	void eventsFileIsMergedWithTheRegistry() throws IOException {
		ChaosEvent absolute = EventRegistry.get(TelreLin.id("absolute_chaos"));
		ChaosEvent bob = EventRegistry.get(TelreLin.id("bob_the_destroyer"));
		load(null, """
			{"telrelin:absolute_chaos": {"enabled": false, "weight": 3, "params": {"seconds": 120, "stale": 5}},
			 "telrelin:bob_the_destroyer": {"weight": 4, "params": null},
			 "telrelin:gone": {"enabled": false, "weight": 2}}""");
		Map<String, EventSettings> file = eventsFile();

		assertFalse(ChaosConfig.isEnabled(absolute));
		assertEquals(3, ChaosConfig.weight(absolute));
		// Params merge with the event's defaults: the unknown "stale" key is dropped, "seconds"
		// keeps the file's value and the missing "interval_seconds" gets its default of 60.
		assertEquals(Map.of("seconds", 120.0, "interval_seconds", 60.0), file.get("telrelin:absolute_chaos").params);
		// Null params are replaced by the event's full default set.
		assertEquals(bob.defaultParams().keySet(), file.get("telrelin:bob_the_destroyer").params.keySet());
		// an event the file does not list gets its default weight and params
		ChaosEvent other = EventRegistry.all().stream()
			.filter(e -> e != absolute && e != bob && !e.defaultParams().isEmpty()).findFirst().orElseThrow();
		EventSettings merged = file.get(other.id().toString());
		assertEquals(other.defaultWeight(), merged.weight);
		assertEquals(other.defaultParams().keySet(), merged.params.keySet());
		// entries of unknown events are kept
		assertTrue(file.containsKey("telrelin:gone"));
		// The unknown event's enabled false still puts it on the disabled list.
		assertTrue(ChaosConfig.disabledEvents().contains("telrelin:gone"));
	}

	@Test
	void brokenFileIsNotOverwrittenAndOldValuesStay() throws IOException {
		ChaosEvent absolute = EventRegistry.get(TelreLin.id("absolute_chaos"));
		load("{\"minIntervalSeconds\": 100}", "{\"telrelin:absolute_chaos\": {\"enabled\": false}}");

		// The valid common.json is applied while the broken events.json keeps the previous event
		// settings.
		load("{\"minIntervalSeconds\": 200}", "{ broken");
		assertEquals(200, ChaosConfig.common().minIntervalSeconds);
		assertFalse(ChaosConfig.isEnabled(absolute));
		// A file that cannot be parsed is left on disk unchanged.
		assertEquals("{ broken", Files.readString(dir.resolve("events.json")));

		load("[ broken", null);
		// A broken common.json leaves the last loaded value of 200 in place.
		assertEquals(200, ChaosConfig.common().minIntervalSeconds);
		assertEquals("[ broken", Files.readString(dir.resolve("common.json")));
	}
}
