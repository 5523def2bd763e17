// Stand-in for Fabric API's BiomeModifications: natural spawns and placed features added to the biomes a selector picks.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
	private static final List<SpawnEntry> SPAWNS = new ArrayList<>();
	private static final List<FeatureEntry> FEATURES = new ArrayList<>();

	private BiomeModifications() {
	}

	public record SpawnEntry(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> entityType,
			int weight, int minGroupSize, int maxGroupSize) {
	}

	public record FeatureEntry(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
			class_5321<class_6796> placedFeatureKey) {
	}

	public static synchronized void addSpawn(Predicate<BiomeSelectionContext> biomeSelector, class_1311 spawnGroup,
			class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
		if (weight < 0 || minGroupSize < 1 || maxGroupSize < minGroupSize)
			throw new IllegalArgumentException("Bad spawn entry for " + entityType + ": weight " + weight
				+ ", group " + minGroupSize + ".." + maxGroupSize);
		// Entries are only recorded here and read back through spawns, features and allSpawns,
		// whereas Fabric API applies each addition to the matching biomes themselves when the
		// server loads its registries.
		SPAWNS.add(new SpawnEntry(biomeSelector, spawnGroup, entityType, weight, minGroupSize, maxGroupSize));
	}

	public static synchronized void addFeature(Predicate<BiomeSelectionContext> biomeSelector, class_2893.class_2895 step,
			class_5321<class_6796> placedFeatureKey) {
		FEATURES.add(new FeatureEntry(biomeSelector, step, placedFeatureKey));
	}

	/** The spawns added to the biome in this context, in registration order. */
	public static synchronized List<SpawnEntry> spawns(BiomeSelectionContext context) {
		return SPAWNS.stream().filter(entry -> entry.selector().test(context)).toList();
	}

	/** The features added to the biome in this context, in registration order. */
	public static synchronized List<FeatureEntry> features(BiomeSelectionContext context) {
		return FEATURES.stream().filter(entry -> entry.selector().test(context)).toList();
	}

	public static synchronized List<SpawnEntry> allSpawns() {
		return List.copyOf(SPAWNS);
	}
}
