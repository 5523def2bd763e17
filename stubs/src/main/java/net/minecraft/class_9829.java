// Stand-in for Minecraft's EndPlatformFeature (class_9829): the 5x5 obsidian platform players arrive on in the End.
package net.minecraft;

public final class class_9829 {
	private class_9829() {
	}

	/** generate(world, pos, breakBlocks): obsidian at pos's level, three blocks of air above it */
	public static void method_61118(class_5425 world, class_2338 pos, boolean breakBlocks) {
		class_2338.class_2339 at = new class_2338.class_2339();
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				for (int dy = -1; dy < 3; dy++) {
					at.method_10103(pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz);
					class_2680 want = dy == -1 ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564();
					if (world.method_8320(at) == want) {
						continue;
					}
					if (breakBlocks && !world.method_8320(at).method_26215()) {
						world.method_22352(at.method_10062(), true);
					}
					world.method_8652(at.method_10062(), want, 3);
				}
			}
		}
	}
}
