// Stand-in for Minecraft's Box (class_238): an axis-aligned bounding box.
package net.minecraft;

public class class_238 {
	/** minX */
	public final double field_1323;
	/** minY */
	public final double field_1322;
	/** minZ */
	public final double field_1321;
	/** maxX */
	public final double field_1320;
	/** maxY */
	public final double field_1325;
	/** maxZ */
	public final double field_1324;

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.field_1323 = Math.min(x1, x2);
		this.field_1322 = Math.min(y1, y2);
		this.field_1321 = Math.min(z1, z2);
		this.field_1320 = Math.max(x1, x2);
		this.field_1325 = Math.max(y1, y2);
		this.field_1324 = Math.max(z1, z2);
	}

	/** The unit cube of a block. */
	public class_238(class_2338 pos) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260(),
				pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
	}

	public class_238(class_243 a, class_243 b) {
		this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
	}

	/** enclosing(pos1, pos2): the blocks from one corner block to the other */
	public static class_238 method_54784(class_2338 a, class_2338 b) {
		return new class_238(Math.min(a.method_10263(), b.method_10263()), Math.min(a.method_10264(), b.method_10264()),
				Math.min(a.method_10260(), b.method_10260()), Math.max(a.method_10263(), b.method_10263()) + 1,
				Math.max(a.method_10264(), b.method_10264()) + 1, Math.max(a.method_10260(), b.method_10260()) + 1);
	}

	/** of(center, dx, dy, dz): a box of that size around the center */
	public static class_238 method_30048(class_243 center, double dx, double dy, double dz) {
		return new class_238(center.field_1352 - dx / 2, center.field_1351 - dy / 2, center.field_1350 - dz / 2,
				center.field_1352 + dx / 2, center.field_1351 + dy / 2, center.field_1350 + dz / 2);
	}

	/** expand(value) on every side */
	public class_238 method_1014(double v) {
		return method_1009(v, v, v);
	}

	/** expand(x, y, z) on both sides of each axis */
	public class_238 method_1009(double x, double y, double z) {
		return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
	}

	/** contract(value) */
	public class_238 method_1011(double v) {
		return method_1014(-v);
	}

	/** stretch(x, y, z): grows toward the sign of each value */
	public class_238 method_1012(double x, double y, double z) {
		return new class_238(field_1323 + Math.min(0, x), field_1322 + Math.min(0, y), field_1321 + Math.min(0, z),
				field_1320 + Math.max(0, x), field_1325 + Math.max(0, y), field_1324 + Math.max(0, z));
	}

	/** stretch(Vec3d) */
	public class_238 method_18804(class_243 v) {
		return method_1012(v.field_1352, v.field_1351, v.field_1350);
	}

	/** offset(x, y, z) */
	public class_238 method_989(double x, double y, double z) {
		return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
	}

	/** offset(Vec3d) */
	public class_238 method_997(class_243 v) {
		return method_989(v.field_1352, v.field_1351, v.field_1350);
	}

	/** intersects(box) */
	public boolean method_994(class_238 o) {
		return method_1003(o.field_1323, o.field_1322, o.field_1321, o.field_1320, o.field_1325, o.field_1324);
	}

	/** intersects(minX, minY, minZ, maxX, maxY, maxZ) */
	public boolean method_1003(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return field_1323 < maxX && field_1320 > minX && field_1322 < maxY && field_1325 > minY
				&& field_1321 < maxZ && field_1324 > minZ;
	}

	/** contains(Vec3d) */
	public boolean method_1006(class_243 p) {
		return method_1008(p.field_1352, p.field_1351, p.field_1350);
	}

	/** contains(x, y, z) */
	public boolean method_1008(double x, double y, double z) {
		return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
	}

	/** raycast(from, to): where the segment first enters the box, if it does */
	public java.util.Optional<class_243> method_992(class_243 from, class_243 to) {
		double[] lo = {field_1323, field_1322, field_1321};
		double[] hi = {field_1320, field_1325, field_1324};
		double[] start = {from.field_1352, from.field_1351, from.field_1350};
		double[] dir = {to.field_1352 - from.field_1352, to.field_1351 - from.field_1351, to.field_1350 - from.field_1350};
		double tMin = 0.0;
		double tMax = 1.0;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(dir[i]) < 1.0E-12) {
				if (start[i] < lo[i] || start[i] > hi[i]) {
					return java.util.Optional.empty();
				}
				continue;
			}
			double t1 = (lo[i] - start[i]) / dir[i];
			double t2 = (hi[i] - start[i]) / dir[i];
			tMin = Math.max(tMin, Math.min(t1, t2));
			tMax = Math.min(tMax, Math.max(t1, t2));
			if (tMin > tMax) {
				return java.util.Optional.empty();
			}
		}
		return java.util.Optional.of(from.method_35590(to, tMin));
	}

	/** getCenter() */
	public class_243 method_1005() {
		return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2);
	}

	/** getLengthX() */
	public double method_17939() {
		return field_1320 - field_1323;
	}

	/** getLengthY() */
	public double method_17940() {
		return field_1325 - field_1322;
	}

	/** getLengthZ() */
	public double method_17941() {
		return field_1324 - field_1321;
	}

	/** getAverageSideLength() */
	public double method_995() {
		return (method_17939() + method_17940() + method_17941()) / 3.0;
	}

	/** union(box) */
	public class_238 method_991(class_238 o) {
		return new class_238(Math.min(field_1323, o.field_1323), Math.min(field_1322, o.field_1322), Math.min(field_1321, o.field_1321),
				Math.max(field_1320, o.field_1320), Math.max(field_1325, o.field_1325), Math.max(field_1324, o.field_1324));
	}

	/** squaredMagnitude(point): squared distance from the point to the box (0 inside) */
	public double method_49271(class_243 p) {
		double dx = Math.max(Math.max(field_1323 - p.field_1352, p.field_1352 - field_1320), 0);
		double dy = Math.max(Math.max(field_1322 - p.field_1351, p.field_1351 - field_1325), 0);
		double dz = Math.max(Math.max(field_1321 - p.field_1350, p.field_1350 - field_1324), 0);
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Coordinates are compared with ==, so 0.0 and -0.0 count as equal and a box holding NaN never
	 * equals itself, unlike Minecraft's Box, which compares each coordinate with Double.compare.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
				&& b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324);
	}

	@Override
	public String toString() {
		return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
	}
}
