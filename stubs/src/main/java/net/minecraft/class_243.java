// Stand-in for Minecraft's Vec3d (class_243): an immutable 3D vector of doubles.
package net.minecraft;

public class class_243 {
	/** ZERO */
	public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);

	/** x */
	public final double field_1352;
	/** y */
	public final double field_1351;
	/** z */
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}

	/** ofCenter(Vec3i): the middle of a block */
	public static class_243 method_24953(class_2338 pos) {
		return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
	}

	/** of(Vec3i): the block's corner */
	public static class_243 method_24954(class_2338 pos) {
		return new class_243(pos.method_10263(), pos.method_10264(), pos.method_10260());
	}

	/** ofBottomCenter(Vec3i) */
	public static class_243 method_24955(class_2338 pos) {
		return new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
	}

	/** x() */
	public double method_10216() {
		return field_1352;
	}

	/** y() */
	public double method_10214() {
		return field_1351;
	}

	/** z() */
	public double method_10215() {
		return field_1350;
	}

	/** add(Vec3d) */
	public class_243 method_1019(class_243 o) {
		return new class_243(field_1352 + o.field_1352, field_1351 + o.field_1351, field_1350 + o.field_1350);
	}

	/** add(x, y, z) */
	public class_243 method_1031(double x, double y, double z) {
		return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
	}

	/** subtract(Vec3d) */
	public class_243 method_1020(class_243 o) {
		return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350);
	}

	/** subtract(x, y, z) */
	public class_243 method_1023(double x, double y, double z) {
		return new class_243(field_1352 - x, field_1351 - y, field_1350 - z);
	}

	/** multiply(factor) */
	public class_243 method_1021(double f) {
		return new class_243(field_1352 * f, field_1351 * f, field_1350 * f);
	}

	/** multiply(x, y, z) */
	public class_243 method_18805(double x, double y, double z) {
		return new class_243(field_1352 * x, field_1351 * y, field_1350 * z);
	}

	/** multiply(Vec3d) */
	public class_243 method_18806(class_243 o) {
		return method_18805(o.field_1352, o.field_1351, o.field_1350);
	}

	/** negate() */
	public class_243 method_22882() {
		return method_1021(-1.0);
	}

	/** normalize(): unit length, or ZERO for a tiny vector */
	public class_243 method_1029() {
		double len = method_1033();
		return len < 1.0E-5 ? field_1353 : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
	}

	/** length() */
	public double method_1033() {
		return Math.sqrt(method_1027());
	}

	/** lengthSquared() */
	public double method_1027() {
		return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350;
	}

	/** horizontalLength() */
	public double method_37267() {
		return Math.sqrt(method_37268());
	}

	/** horizontalLengthSquared() */
	public double method_37268() {
		return field_1352 * field_1352 + field_1350 * field_1350;
	}

	/** distanceTo(Vec3d) */
	public double method_1022(class_243 o) {
		return Math.sqrt(method_1025(o));
	}

	/** squaredDistanceTo(Vec3d) */
	public double method_1025(class_243 o) {
		return method_1028(o.field_1352, o.field_1351, o.field_1350);
	}

	/** squaredDistanceTo(x, y, z) */
	public double method_1028(double x, double y, double z) {
		double dx = field_1352 - x;
		double dy = field_1351 - y;
		double dz = field_1350 - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/** dotProduct(Vec3d) */
	public double method_1026(class_243 o) {
		return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350;
	}

	/** crossProduct(Vec3d) */
	public class_243 method_1036(class_243 o) {
		return new class_243(field_1351 * o.field_1350 - field_1350 * o.field_1351,
				field_1350 * o.field_1352 - field_1352 * o.field_1350,
				field_1352 * o.field_1351 - field_1351 * o.field_1352);
	}

	/** lerp(to, delta) */
	public class_243 method_35590(class_243 to, double delta) {
		return new class_243(field_1352 + (to.field_1352 - field_1352) * delta,
				field_1351 + (to.field_1351 - field_1351) * delta,
				field_1350 + (to.field_1350 - field_1350) * delta);
	}

	/** rotateX(angle in radians) */
	public class_243 method_1037(float angle) {
		// Math.cos and Math.sin give exact values here and in method_1024, while Minecraft's
		// rotate methods use the table-based MathHelper sine and cosine, so rotated vectors can
		// differ slightly.
		double c = Math.cos(angle);
		double s = Math.sin(angle);
		return new class_243(field_1352, field_1351 * c + field_1350 * s, field_1350 * c - field_1351 * s);
	}

	/** rotateY(angle in radians) */
	public class_243 method_1024(float angle) {
		double c = Math.cos(angle);
		double s = Math.sin(angle);
		return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
	}

	/** withAxis-free helper: a copy with a new y (not vanilla API) */
	public class_243 withY(double y) {
		return new class_243(field_1352, y, field_1350);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0
				&& Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350);
	}

	@Override
	public String toString() {
		return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
	}
}
