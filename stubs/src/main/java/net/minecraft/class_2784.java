// Stand-in for Minecraft's WorldBorder (class_2784): a square border with a center and a side length.
package net.minecraft;

public class class_2784 {
	private double centerX;
	private double centerZ;
	private double size = 5.9999968E7;

	/** getCenterX() */
	public double method_11964() {
		return centerX;
	}

	/** getCenterZ() */
	public double method_11980() {
		return centerZ;
	}

	/** setCenter(x, z) */
	public void method_11978(double x, double z) {
		this.centerX = x;
		this.centerZ = z;
	}

	/** getSize(): the side length */
	public double method_11965() {
		return size;
	}

	/** setSize(size) */
	public void method_11969(double newSize) {
		this.size = newSize;
	}

	/** interpolateSize(from, to, time): applied at once here */
	public void method_11957(double from, double to, long time) {
		this.size = to;
	}

	/** getBoundWest() */
	public double method_11976() {
		return centerX - size / 2.0;
	}

	/** getBoundEast() */
	public double method_11963() {
		return centerX + size / 2.0;
	}

	/** getBoundNorth() */
	public double method_11958() {
		return centerZ - size / 2.0;
	}

	/** getBoundSouth() */
	public double method_11977() {
		return centerZ + size / 2.0;
	}

	/** contains(pos) */
	public boolean method_11952(class_2338 pos) {
		return method_11951(pos.method_10263() + 0.5, pos.method_10260() + 0.5);
	}

	/** contains(x, z) */
	public boolean method_11951(double x, double z) {
		return x >= method_11976() && x < method_11963() && z >= method_11958() && z < method_11977();
	}

	/** contains(box) */
	public boolean method_11966(class_238 box) {
		return box.field_1320 > method_11976() && box.field_1323 < method_11963()
				&& box.field_1324 > method_11958() && box.field_1321 < method_11977();
	}

	/** getDistanceInsideBorder(x, z): distance to the nearest edge (negative outside) */
	public double method_11961(double x, double z) {
		double toWest = x - method_11976();
		double toEast = method_11963() - x;
		double toNorth = z - method_11958();
		double toSouth = method_11977() - z;
		return Math.min(Math.min(toWest, toEast), Math.min(toNorth, toSouth));
	}

	/** clampFloored(pos): the nearest position inside the border */
	public class_2338 method_39538(class_2338 pos) {
		int x = (int) Math.floor(Math.max(method_11976(), Math.min(method_11963() - 1.0E-5, pos.method_10263())));
		int z = (int) Math.floor(Math.max(method_11958(), Math.min(method_11977() - 1.0E-5, pos.method_10260())));
		return new class_2338(x, pos.method_10264(), z);
	}
}
