// Stand-in for Minecraft's ServerWorldAccess (class_5425): what spawn rules and features see of a server world.
package net.minecraft;

public interface class_5425 extends class_1922 {
	/** toServerWorld() */
	class_3218 method_8410();

	/** getRandom() */
	class_5819 method_8409();

	/** getLocalDifficulty(pos) */
	class_1266 method_8404(class_2338 pos);

	/** getBaseLightLevel(pos, ambientDarkness) */
	int method_22335(class_2338 pos, int ambientDarkness);

	/** isSkyVisible(pos) */
	boolean method_8311(class_2338 pos);

	/** getBiome(pos) */
	class_6880<class_1959> method_23753(class_2338 pos);

	/** getDimension() */
	class_2874 method_8597();

	/** getBottomY() */
	int method_31607();

	/** getTopY(heightmap, x, z) */
	int method_8624(class_2902.class_2903 heightmap, int x, int z);

	/** setBlockState(pos, state, flags) */
	boolean method_8652(class_2338 pos, class_2680 state, int flags);

	/** breakBlock(pos, drop) */
	boolean method_22352(class_2338 pos, boolean drop);

	/** spawnEntity(entity) */
	boolean method_8649(class_1297 entity);
}
