/*
 * Checks how EconomyConfig.load repairs a hand-edited economy.json. Each test writes JSON into the
 * real config file, reloads it, and reads the result back through EconomyConfig.get(). The file's
 * earlier text is read before each test, then written back and reloaded after it, so the shared
 * config returns to its prior contents for the other tests.
 */
package net.telrelin.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.telrelin.TestServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EconomyConfigTest {
	private Path file;
	private String saved;

	@BeforeEach
	void save() throws IOException {
		TestServer.get();
		file = FabricLoader.getInstance().getConfigDir().resolve("telrelin").resolve("economy.json");
		saved = Files.readString(file);
	}

	@AfterEach
	void restore() throws IOException {
		Files.writeString(file, saved);
		EconomyConfig.load();
	}

	/**
	 * Writing must come before load(), since load() reads the file on disk. The returned Data is
	 * whatever get() holds after that reload.
	 */
	private EconomyConfig.Data load(String json) throws IOException {
		Files.writeString(file, json);
		EconomyConfig.load();
		return EconomyConfig.get();
	}

	@Test
	void explicitNullsAreRepairedAndMissingServicesAdded() throws IOException {
		EconomyConfig.Data data = load("""
			{"questReward": null, "survivalReward": null, "buy": null, "sell": null,
			 "services": {"skip_countdown": 5}}""");
		// Maps set to null are refilled from the defaults, for example 150 for a mythic quest and
		// 25 for mythic survival.
		assertEquals(150, data.questReward.get("mythic"));
		assertEquals(25, data.survivalReward.get("mythic"));
		// A null offer list is replaced by the default list, measured against a freshly built
		// Data.
		assertEquals(new EconomyConfig.Data().buy.size(), data.buy.size());
		assertEquals(new EconomyConfig.Data().sell.size(), data.sell.size());
		// The one service given keeps its value of 5, while every other default service key is
		// added alongside it.
		assertEquals(5, data.services.get("skip_countdown"));
		assertEquals(new EconomyConfig.Data().services.keySet(), data.services.keySet());
	}

	@Test
	void invalidOffersAndCasinoBlocksAreRemoved() throws IOException {
		EconomyConfig.Data data = load("""
			{"buy": [null, {"price": 5}, {"item": "minecraft:bread", "price": -1},
			         {"item": "minecraft:bread", "count": 0, "price": 1},
			         {"item": "telrelin:slot_machine", "price": 5}, {"item": "betlligers:blackjack_table", "price": 5},
			         {"item": "minecraft:bread", "price": 2}],
			 "sell": [{"item": "minecraft:coal", "count": 0, "price": 1}, {"item": "minecraft:coal", "price": -2},
			          {"count": 1, "price": 1}, {"item": "minecraft:coal", "count": 4, "price": 0}]}""");
		// Of the seven buy entries, only the last one survives. The others are dropped: a null,
		// one with no item, a negative price, a count of 0, and the two casino blocks.
		assertEquals(List.of("minecraft:bread"), data.buy.stream().map(o -> o.item).toList());
		// The surviving bread entry gave no count, so it is read as 1.
		assertEquals(1, data.buy.getFirst().count);
		// Sell entries with a count of 0, a negative price or no item are dropped. A price of 0 is
		// still accepted, so only the count-4 coal entry remains.
		assertEquals(List.of(4), data.sell.stream().map(o -> o.count).toList());
	}

	@Test
	void dropChancesAreClampedAndNonFiniteFallsBack() throws IOException {
		EconomyConfig.Data data = load("{\"mobDropChance\": NaN, \"eventMobDropChance\": 1.5}");
		// A NaN falls back to the 0.04 default, while 1.5 is clamped down to 1.0.
		assertEquals(0.04, data.mobDropChance);
		assertEquals(1.0, data.eventMobDropChance);
		data = load("{\"mobDropChance\": -0.2, \"eventMobDropChance\": Infinity}");
		// A value of -0.2 is clamped up to 0.0. Infinity is not clamped to 1.0: it falls back to
		// the 0.25 default like any non-finite value.
		assertEquals(0.0, data.mobDropChance);
		assertEquals(0.25, data.eventMobDropChance);
	}
}
