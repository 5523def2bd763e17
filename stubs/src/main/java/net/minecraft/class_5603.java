// Stand-in for Minecraft's ModelTransform (class_5603): a model part's pivot and rotation (radians).
package net.minecraft;

public record class_5603(float x, float y, float z, float pitch, float yaw, float roll) {
	/** NONE */
	public static final class_5603 field_27701 = new class_5603(0, 0, 0, 0, 0, 0);

	/** origin: a pivot without rotation */
	public static class_5603 method_32090(float x, float y, float z) {
		return new class_5603(x, y, z, 0, 0, 0);
	}

	/** of: a pivot and a rotation */
	public static class_5603 method_32091(float x, float y, float z, float pitch, float yaw, float roll) {
		return new class_5603(x, y, z, pitch, yaw, roll);
	}
}
