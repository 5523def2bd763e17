// Stand-in for Minecraft's WorldChunk (class_2818): one 16x16 column of a world (all columns are always loaded here).
package net.minecraft;

public class class_2818 {
	private final class_1937 world;
	private final int chunkX;
	private final int chunkZ;

	public class_2818(class_1937 world, int chunkX, int chunkZ) {
		this.world = world;
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
	}

	/** getWorld() */
	public class_1937 method_12200() {
		return world;
	}

	/** getBlockState(pos) */
	public class_2680 method_8320(class_2338 pos) {
		return world.method_8320(pos);
	}

	public int chunkX() {
		return chunkX;
	}

	public int chunkZ() {
		return chunkZ;
	}
}
