// Stand-in for Minecraft's Direction (class_2350): the six block faces, with Axis and Type.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 {
	/** DOWN */
	field_11033("down", 0, -1, 0),
	/** UP */
	field_11036("up", 0, 1, 0),
	/** NORTH */
	field_11043("north", 0, 0, -1),
	/** SOUTH */
	field_11035("south", 0, 0, 1),
	/** WEST */
	field_11039("west", -1, 0, 0),
	/** EAST */
	field_11034("east", 1, 0, 0);

	private final String name;
	private final int dx;
	private final int dy;
	private final int dz;

	class_2350(String name, int dx, int dy, int dz) {
		this.name = name;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	/** getOffsetX() */
	public int method_10148() {
		return dx;
	}

	/** getOffsetY() */
	public int method_10164() {
		return dy;
	}

	/** getOffsetZ() */
	public int method_10165() {
		return dz;
	}

	/** getVector(): the unit offset as a position */
	public class_2338 method_10163() {
		// Builds a new position on each call, whereas Minecraft's getVector returns the Vec3i
		// stored in the direction.
		return new class_2338(dx, dy, dz);
	}

	/** getDoubleVector() */
	public class_243 method_62675() {
		return new class_243(dx, dy, dz);
	}

	/** getName() / asString() */
	public String method_10151() {
		return name;
	}

	/** asString() */
	public String method_15434() {
		return name;
	}

	/** getAxis() */
	public class_2351 method_10166() {
		return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
	}

	/** getOpposite() */
	public class_2350 method_10153() {
		return switch (this) {
			case field_11033 -> field_11036;
			case field_11036 -> field_11033;
			case field_11043 -> field_11035;
			case field_11035 -> field_11043;
			case field_11039 -> field_11034;
			case field_11034 -> field_11039;
		};
	}

	/** rotateYClockwise(): north -> east -> south -> west */
	public class_2350 method_10170() {
		return switch (this) {
			case field_11043 -> field_11034;
			case field_11034 -> field_11035;
			case field_11035 -> field_11039;
			case field_11039 -> field_11043;
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	/** rotateYCounterclockwise() */
	public class_2350 method_10160() {
		return method_10170().method_10153();
	}

	/** getHorizontalQuarterTurns(): south 0, west 1, north 2, east 3; -1 for up/down */
	public int method_10161() {
		return switch (this) {
			case field_11035 -> 0;
			case field_11039 -> 1;
			case field_11043 -> 2;
			case field_11034 -> 3;
			default -> -1;
		};
	}

	/** fromHorizontalQuarterTurns(n) */
	public static class_2350 method_10139(int n) {
		return switch (Math.floorMod(n, 4)) {
			case 0 -> field_11035;
			case 1 -> field_11039;
			case 2 -> field_11043;
			default -> field_11034;
		};
	}

	/** asRotation(): the yaw angle of a horizontal direction */
	public float method_10144() {
		return (method_10161() & 3) * 90.0F;
	}

	/** fromRotation(yaw) */
	public static class_2350 method_10150(double yaw) {
		return method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3);
	}

	/** byName(name), null when unknown */
	public static class_2350 method_10168(String name) {
		for (class_2350 d : values()) {
			if (d.name.equals(name)) {
				return d;
			}
		}
		return null;
	}

	/** random(random): any of the six */
	public static class_2350 method_32801(class_5819 random) {
		return values()[random.method_43048(6)];
	}

	@Override
	public String toString() {
		return name;
	}

	/** Axis */
	public enum class_2351 {
		/** X */
		field_11048("x"),
		/** Y */
		field_11052("y"),
		/** Z */
		field_11051("z");

		private final String name;

		class_2351(String name) {
			this.name = name;
		}

		/** isVertical() */
		public boolean method_10178() {
			return this == field_11052;
		}

		/** isHorizontal() */
		public boolean method_10179() {
			return this != field_11052;
		}

		/** asString() */
		public String method_15434() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** Type: horizontal or vertical directions */
	public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
		/** HORIZONTAL */
		field_11062(List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039)),
		/** VERTICAL */
		field_11064(List.of(class_2350.field_11036, class_2350.field_11033));

		private final List<class_2350> directions;

		class_2353(List<class_2350> directions) {
			this.directions = directions;
		}

		/** random(random) */
		public class_2350 method_10183(class_5819 random) {
			return directions.get(random.method_43048(directions.size()));
		}

		/** test(direction) */
		@Override
		public boolean test(class_2350 d) {
			return d != null && directions.contains(d);
		}

		/** stream() */
		public java.util.stream.Stream<class_2350> method_29716() {
			return directions.stream();
		}

		@Override
		public Iterator<class_2350> iterator() {
			return directions.iterator();
		}
	}
}
