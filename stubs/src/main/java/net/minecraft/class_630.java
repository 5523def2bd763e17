// Stand-in for Minecraft's ModelPart (class_630): a model part with cuboids and named children, and the pivot and rotation models animate; drawing sends each cuboid face's corners to a vertex consumer (no pixels).
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_630 {
	/** Corner indices (bit 0: +x, bit 1: +y, bit 2: +z) of a cuboid's six faces, four each. */
	private static final int[] FACES = {0, 2, 6, 4, 1, 5, 7, 3, 0, 4, 5, 1, 2, 3, 7, 6, 0, 1, 3, 2, 4, 6, 7, 5};

	/** pivotX, pivotY, pivotZ (model units, 16 to a block) */
	public float field_3657, field_3656, field_3655;
	/** pitch, yaw, roll (radians) */
	public float field_3654, field_3675, field_3674;
	private final List<float[]> cuboids;
	private final Map<String, class_630> children;
	private final class_5603 defaultTransform;

	public class_630(List<float[]> cuboids, Map<String, class_630> children, class_5603 defaultTransform) {
		this.cuboids = cuboids;
		this.children = children;
		this.defaultTransform = defaultTransform;
		resetTransform();
	}

	/** getChild: throws for a name the part has no child by, as the game does */
	public class_630 method_32086(String name) {
		class_630 child = children.get(name);
		if (child == null) {
			throw new java.util.NoSuchElementException("Can't find part " + name);
		}
		return child;
	}

	/** Puts this part and all below it back to their default pivot and rotation. */
	public void resetTransform() {
		field_3657 = defaultTransform.x();
		field_3656 = defaultTransform.y();
		field_3655 = defaultTransform.z();
		field_3654 = defaultTransform.pitch();
		field_3675 = defaultTransform.yaw();
		field_3674 = defaultTransform.roll();
		children.values().forEach(class_630::resetTransform);
	}

	/** Draws this part and its children: moves to the pivot, turns by roll, yaw, pitch, then emits each cuboid's face corners in blocks. */
	public void render(class_4587 matrices, class_4588 vertices) {
		matrices.method_22903();
		matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
		matrices.rotateZYX(field_3674, field_3675, field_3654);
		for (float[] c : cuboids) {
			for (int corner : FACES) {
				float[] p = matrices.transform((c[0] + (corner & 1) * c[3]) / 16.0F, (c[1] + (corner >> 1 & 1) * c[4]) / 16.0F, (c[2] + (corner >> 2 & 1) * c[5]) / 16.0F);
				vertices.vertex(p[0], p[1], p[2]);
			}
		}
		children.values().forEach(child -> child.render(matrices, vertices));
		matrices.method_22909();
	}
}
