// Stand-in for ChaosCore's CasinoConfig: casino settings in config/chaoscore/casino.json (written with defaults when missing).
package net.chaoscore.casino;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

public final class CasinoConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private static CasinoConfig current = new CasinoConfig();

	/** Chips wagered per round (the chip denomination played). */
	public long bet = 10;
	/** What the jackpot pool holds after a payout (and in a new world). */
	public long jackpotSeed = 500;
	/** Share of each paid wager that goes into the jackpot pool. */
	public double jackpotShare = 0.1;
	/** Results kept in each player's recent list. */
	public int recentSize = 10;

	public static CasinoConfig get() {
		return current;
	}

	public static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("chaoscore").resolve("casino.json");
	}

	/** Reads the file (defaults for a missing or broken file), clamps bad values, and writes it back. */
	public static void load() {
		Path file = file();
		CasinoConfig loaded = null;
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				loaded = GSON.fromJson(reader, CasinoConfig.class);
			} catch (IOException | JsonParseException e) {
				System.err.println("[chaoscore] Cannot read " + file + ", using defaults: " + e.getMessage());
			}
		}
		if (loaded == null) loaded = new CasinoConfig();
		loaded.bet = Math.max(1, loaded.bet);
		loaded.jackpotSeed = Math.max(0, loaded.jackpotSeed);
		loaded.jackpotShare = Math.clamp(loaded.jackpotShare, 0.0, 1.0);
		loaded.recentSize = Math.max(0, loaded.recentSize);
		current = loaded;
		try {
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
				GSON.toJson(loaded, writer);
			}
		} catch (IOException e) {
			System.err.println("[chaoscore] Cannot write " + file + ": " + e.getMessage());
		}
	}
}
