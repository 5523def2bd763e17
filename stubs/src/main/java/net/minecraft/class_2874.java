// Stand-in for Minecraft's DimensionType (class_2874): a dimension's fixed traits (skylight, ceiling, scale, height range).
package net.minecraft;

/** hasSkyLight comp_642, hasCeiling comp_643, natural comp_645, coordinateScale comp_646, minY comp_651, height comp_652 */
public record class_2874(boolean comp_642, boolean comp_643, boolean comp_645, double comp_646, int comp_651, int comp_652) {
	/** The overworld's type. */
	public static final class_2874 OVERWORLD = new class_2874(true, false, true, 1.0, -64, 384);
	/** The nether's type. */
	public static final class_2874 NETHER = new class_2874(false, true, false, 8.0, 0, 256);
	/** The end's type. */
	public static final class_2874 END = new class_2874(false, false, false, 1.0, 0, 256);
}
