// Stand-in for ChaosCore's CasinoSavedData: the world's casino state (shared jackpot pool and per-player stats), saved with its Codec.
package net.chaoscore.casino;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.server.MinecraftServer;

public final class CasinoSavedData extends class_18 {
	public static final Codec<CasinoSavedData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.LONG.fieldOf("jackpot").forGetter(d -> d.jackpot),
		Codec.unboundedMap(Codec.STRING, CasinoStats.CODEC).fieldOf("players").forGetter(CasinoSavedData::playersByString)
	).apply(instance, CasinoSavedData::new));

	public static final class_10741<CasinoSavedData> TYPE =
		new class_10741<>("chaoscore_casino", CasinoSavedData::new, CODEC, null);

	private long jackpot;
	private final Map<UUID, CasinoStats> players = new HashMap<>();

	private CasinoSavedData() {
		this.jackpot = CasinoConfig.get().jackpotSeed;
	}

	private CasinoSavedData(long jackpot, Map<String, CasinoStats> players) {
		this.jackpot = jackpot;
		players.forEach((uuid, stats) -> this.players.put(UUID.fromString(uuid), stats));
	}

	public static CasinoSavedData get(MinecraftServer server) {
		return server.method_30002().method_17983().method_17924(TYPE);
	}

	/** The player's stats, created when missing; marks the state dirty since callers may change them. */
	public CasinoStats stats(UUID player) {
		method_80();
		return players.computeIfAbsent(player, uuid -> new CasinoStats());
	}

	/** The shared jackpot pool. */
	public long jackpot() {
		return jackpot;
	}

	public void addToJackpot(long amount) {
		jackpot = Math.max(0, jackpot + amount);
		method_80();
	}

	/** Pays out the pool: returns what it held and refills it with the configured seed. */
	public long takeJackpot() {
		long pool = jackpot;
		jackpot = CasinoConfig.get().jackpotSeed;
		method_80();
		return pool;
	}

	private Map<String, CasinoStats> playersByString() {
		Map<String, CasinoStats> out = new HashMap<>();
		players.forEach((uuid, stats) -> out.put(uuid.toString(), stats));
		return out;
	}
}
