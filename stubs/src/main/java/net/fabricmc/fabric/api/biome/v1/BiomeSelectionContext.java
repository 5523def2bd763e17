// Stand-in for Fabric API's BiomeSelectionContext: the biome a selector is asked about, and the world it generates in.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

public interface BiomeSelectionContext {
	class_5321<class_1959> getBiomeKey();

	/** Whether this biome generates in the given world (dimension). */
	boolean canGenerateIn(class_5321<class_1937> worldKey);

	static BiomeSelectionContext of(class_5321<class_1959> biomeKey, class_5321<class_1937> worldKey) {
		return new BiomeSelectionContext() {
			@Override
			public class_5321<class_1959> getBiomeKey() {
				return biomeKey;
			}

			@Override
			public boolean canGenerateIn(class_5321<class_1937> key) {
				return worldKey.equals(key);
			}
		};
	}
}
