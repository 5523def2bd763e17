package net.telrelin.world;

import net.telrelin.entity.ChaosEntities;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1299;

/**
 * Natural spawns for the mobs that ChaosEntities gives spawn restrictions. The biome entry only
 * offers the mob to the spawner; the restriction on its type still decides each spot (goblins
 * below y 40, sky pirates above y 120, and so on).
 */
public final class ChaosSpawns {

    private ChaosSpawns() {
    }

    /** Must run after ChaosEntities.register(), which creates the types. */
    public static void register() {
        add(ChaosEntities.GOBLIN, 40, 1, 3);
        add(ChaosEntities.CHAOSLING, 20, 1, 2);
        add(ChaosEntities.SKY_PIRATE, 10, 1, 2);
        add(ChaosEntities.MALLARD, 8, 2, 4);
        add(ChaosEntities.BUTTERFLY, 10, 1, 3);
        // Rare on purpose: a golden chicken is a lucky find.
        add(ChaosEntities.GOLDEN_CHICKEN, 2, 1, 1);
    }

    /**
     * Adds the type to every overworld biome, in the spawn group it was built with. Weight is
     * relative to the other entries of that group; group sizes are inclusive.
     */
    private static void add(class_1299<?> type, int weight, int minGroup, int maxGroup) {
        BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), type.method_5891(), type,
                weight, minGroup, maxGroup);
    }
}
