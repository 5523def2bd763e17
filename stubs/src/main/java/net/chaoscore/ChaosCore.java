// Stand-in for the ChaosCore library mod's entry point: its id namespace, and loading its items, entity and casino config.
package net.chaoscore;

import net.chaoscore.casino.CasinoConfig;
import net.chaoscore.entity.DiceSlimeEntity;
import net.chaoscore.item.CoreItems;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

public final class ChaosCore implements ModInitializer {
	public static final String MOD_ID = "chaoscore";

	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	/** Loading CoreItems and DiceSlimeEntity registers their entries (in their static initialisers). */
	@Override
	public void onInitialize() {
		int items = CoreItems.all().size();
		String entity = DiceSlimeEntity.TYPE.toString();
		CasinoConfig.load();
		System.out.println("[chaoscore] " + items + " items and " + entity + " registered");
	}
}
