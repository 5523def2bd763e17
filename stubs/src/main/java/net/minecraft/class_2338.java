// Stand-in for Minecraft's BlockPos (class_2338): integer block coordinates, with a Mutable variant.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Extends no Vec3i, so methods that take a Vec3i in Minecraft take a position here.
 */
public class class_2338 implements Comparable<class_2338> {
	/** ORIGIN */
	public static final class_2338 field_10980 = new class_2338(0, 0, 0);

	protected int x;
	protected int y;
	protected int z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getX() */
	public int method_10263() {
		return x;
	}

	/** getY() */
	public int method_10264() {
		return y;
	}

	/** getZ() */
	public int method_10260() {
		return z;
	}

	/** ofFloored(x, y, z) */
	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/** ofFloored(Position) */
	public static class_2338 method_49638(class_243 pos) {
		return method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	/** asLong(x, y, z): 26 bits x, 26 bits z, 12 bits y */
	public static long method_10064(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
	}

	/** asLong() */
	public long method_10063() {
		return method_10064(x, y, z);
	}

	/** fromLong(packed) */
	public static class_2338 method_10092(long packed) {
		int x = (int) (packed >> 38);
		int z = (int) (packed << 26 >> 38);
		int y = (int) (packed << 52 >> 52);
		return new class_2338(x, y, z);
	}

	/** iterate(from, to): every position in the box (one mutable position reused, as in vanilla) */
	public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
		return method_10094(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z),
				Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
	}

	/** iterate(minX, minY, minZ, maxX, maxY, maxZ) */
	public static Iterable<class_2338> method_10094(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		return () -> new Iterator<>() {
			private final class_2339 pos = new class_2339();
			private int cx = minX;
			private int cy = minY;
			private int cz = minZ;
			private boolean done = minX > maxX || minY > maxY || minZ > maxZ;

			@Override
			public boolean hasNext() {
				return !done;
			}

			@Override
			public class_2338 next() {
				if (done) {
					throw new NoSuchElementException();
				}
				pos.method_10103(cx, cy, cz);
				if (++cx > maxX) {
					cx = minX;
					if (++cy > maxY) {
						cy = minY;
						if (++cz > maxZ) {
							done = true;
						}
					}
				}
				return pos;
			}
		};
	}

	/** iterateOutwards(center, rx, ry, rz): nearest positions first */
	public static Iterable<class_2338> method_10099(class_2338 center, int rx, int ry, int rz) {
		// Builds every position in the box up front as separate immutable copies, sorted by
		// Manhattan distance; Minecraft's iterateOutwards yields them lazily through one reused
		// mutable position, so positions at equal distance may come in another order here.
		List<class_2338> all = new ArrayList<>();
		for (class_2338 p : method_10094(center.x - rx, center.y - ry, center.z - rz, center.x + rx, center.y + ry, center.z + rz)) {
			all.add(p.method_10062());
		}
		all.sort((a, b) -> Integer.compare(a.method_19455(center), b.method_19455(center)));
		return all;
	}

	/** add(dx, dy, dz) */
	public class_2338 method_10069(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 && getClass() == class_2338.class ? this : new class_2338(x + dx, y + dy, z + dz);
	}

	/** add(Vec3i) */
	public class_2338 method_10081(class_2338 o) {
		return method_10069(o.x, o.y, o.z);
	}

	/** subtract(Vec3i) */
	public class_2338 method_10059(class_2338 o) {
		return method_10069(-o.x, -o.y, -o.z);
	}

	/** up() */
	public class_2338 method_10084() {
		return method_10069(0, 1, 0);
	}

	/** up(n) */
	public class_2338 method_10086(int n) {
		return method_10069(0, n, 0);
	}

	/** down() */
	public class_2338 method_10074() {
		return method_10069(0, -1, 0);
	}

	/** down(n) */
	public class_2338 method_10087(int n) {
		return method_10069(0, -n, 0);
	}

	/** north() */
	public class_2338 method_10095() {
		return method_10069(0, 0, -1);
	}

	/** north(n) */
	public class_2338 method_10076(int n) {
		return method_10069(0, 0, -n);
	}

	/** south() */
	public class_2338 method_10072() {
		return method_10069(0, 0, 1);
	}

	/** south(n) */
	public class_2338 method_10077(int n) {
		return method_10069(0, 0, n);
	}

	/** west() */
	public class_2338 method_10067() {
		return method_10069(-1, 0, 0);
	}

	/** west(n) */
	public class_2338 method_10088(int n) {
		return method_10069(-n, 0, 0);
	}

	/** east() */
	public class_2338 method_10078() {
		return method_10069(1, 0, 0);
	}

	/** east(n) */
	public class_2338 method_10089(int n) {
		return method_10069(n, 0, 0);
	}

	/** offset(direction) */
	public class_2338 method_10093(class_2350 d) {
		return method_10069(d.method_10148(), d.method_10164(), d.method_10165());
	}

	/** offset(direction, n) */
	public class_2338 method_10079(class_2350 d, int n) {
		return method_10069(d.method_10148() * n, d.method_10164() * n, d.method_10165() * n);
	}

	/** toImmutable() */
	public class_2338 method_10062() {
		return this;
	}

	/** mutableCopy() */
	public class_2339 method_25503() {
		return new class_2339(x, y, z);
	}

	/** toCenterPos() */
	public class_243 method_46558() {
		return class_243.method_24953(this);
	}

	/** getSquaredDistance(Vec3i) */
	public double method_10262(class_2338 o) {
		double dx = x - o.x;
		double dy = y - o.y;
		double dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	/** getSquaredDistance(Position): to the point, from this block's center */
	public double method_19770(class_243 p) {
		double dx = x + 0.5 - p.field_1352;
		double dy = y + 0.5 - p.field_1351;
		double dz = z + 0.5 - p.field_1350;
		return dx * dx + dy * dy + dz * dz;
	}

	/** isWithinDistance(Vec3i, distance) */
	public boolean method_19771(class_2338 o, double distance) {
		return method_10262(o) < distance * distance;
	}

	/** getManhattanDistance(Vec3i) */
	public int method_19455(class_2338 o) {
		return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z);
	}

	/** withY(y) */
	public class_2338 method_33096(int newY) {
		return new class_2338(x, newY, z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public int compareTo(class_2338 o) {
		if (y != o.y) {
			return Integer.compare(y, o.y);
		}
		return z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x);
	}

	/** toShortString() */
	public String method_23854() {
		return x + ", " + y + ", " + z;
	}

	@Override
	public String toString() {
		return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
	}

	/** Mutable: a position that can be moved in place. */
	public static class class_2339 extends class_2338 {
		public class_2339() {
			super(0, 0, 0);
		}

		public class_2339(int x, int y, int z) {
			super(x, y, z);
		}

		public class_2339(double x, double y, double z) {
			super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		}

		/** set(x, y, z) */
		public class_2339 method_10103(int nx, int ny, int nz) {
			x = nx;
			y = ny;
			z = nz;
			return this;
		}

		/** set(x, y, z) floored */
		public class_2339 method_10102(double nx, double ny, double nz) {
			return method_10103((int) Math.floor(nx), (int) Math.floor(ny), (int) Math.floor(nz));
		}

		/** set(Vec3i) */
		public class_2339 method_10101(class_2338 p) {
			return method_10103(p.x, p.y, p.z);
		}

		/** set(pos, dx, dy, dz) */
		public class_2339 method_25504(class_2338 p, int dx, int dy, int dz) {
			return method_10103(p.x + dx, p.y + dy, p.z + dz);
		}

		/** set(pos, direction) */
		public class_2339 method_25505(class_2338 p, class_2350 d) {
			return method_10103(p.x + d.method_10148(), p.y + d.method_10164(), p.z + d.method_10165());
		}

		/** move(direction) */
		public class_2339 method_10098(class_2350 d) {
			return method_10104(d, 1);
		}

		/** move(direction, n) */
		public class_2339 method_10104(class_2350 d, int n) {
			return method_10103(x + d.method_10148() * n, y + d.method_10164() * n, z + d.method_10165() * n);
		}

		/** move(dx, dy, dz) */
		public class_2339 method_10100(int dx, int dy, int dz) {
			return method_10103(x + dx, y + dy, z + dz);
		}

		/** setX(x) */
		public class_2339 method_20787(int nx) {
			x = nx;
			return this;
		}

		/** setY(y) */
		public class_2339 method_33098(int ny) {
			y = ny;
			return this;
		}

		/** setZ(z) */
		public class_2339 method_20788(int nz) {
			z = nz;
			return this;
		}

		@Override
		public class_2338 method_10062() {
			return new class_2338(x, y, z);
		}
	}
}
