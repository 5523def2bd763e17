// Stand-in for Minecraft's ModelPartBuilder (class_5606): the cuboids of one model part, each with the texture offset and mirroring set before it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
	/** Each cuboid: x, y, z, sizeX, sizeY, sizeZ, u, v, mirrored (1 or 0). */
	final List<float[]> cuboids = new ArrayList<>();
	private int u;
	private int v;
	private boolean mirror;

	/** create */
	public static class_5606 method_32108() {
		return new class_5606();
	}

	/** uv: texture offset of the cuboids that follow */
	public class_5606 method_32101(int u, int v) {
		this.u = u;
		this.v = v;
		return this;
	}

	/** mirrored: the cuboids that follow use their texture mirrored */
	public class_5606 method_32096() {
		this.mirror = true;
		return this;
	}

	/** cuboid */
	public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
		cuboids.add(new float[] {x, y, z, sizeX, sizeY, sizeZ, u, v, mirror ? 1 : 0});
		return this;
	}
}
