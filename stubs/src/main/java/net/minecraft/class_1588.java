// Stand-in for Minecraft's HostileEntity (class_1588): a monster mob with attack damage and darkness spawn checks.
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
	protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
		super(type, world);
		this.field_6194 = 5;
	}

	/** createHostileAttributes: mob attributes plus attack damage */
	public static class_5132.class_5133 method_26918() {
		return class_1308.method_26828().method_26867(class_5134.field_23721);
	}

	/** isSpawnDark(world, pos, random): the light at the spot is at most a random 0..7 */
	public static boolean method_20679(class_5425 world, class_2338 pos, class_5819 random) {
		return world.method_22335(pos, 0) <= random.method_43048(8);
	}

	/** canSpawnInDark(type, world, reason, pos, random): dark enough, with solid ground below */
	public static boolean method_20680(class_1299<? extends class_1588> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
		return method_20679(world, pos, random) && world.method_8320(pos.method_10074()).method_51367();
	}
}
