// Stand-in for Minecraft's ClientWorld (class_638): the client's view of the world the player is in (blocks read from the server world, as chunk data would bring them); particles are tallied and printed once per client tick.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 extends class_1937 {
	private final class_1937 source;
	private final Map<String, Integer> particles = new LinkedHashMap<>();
	private final Map<Integer, class_1297> copies = new java.util.HashMap<>();

	public class_638(class_1937 source) {
		super(source.method_27983(), true);
		this.source = source;
	}

	/** The server world this view shows. */
	public class_1937 source() {
		return source;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		return source.method_8320(pos);
	}

	/** getEntityById: the client's copy of the server world's entity with that id (as spawn packets bring it), made once from its type, kept where the server's is; null once that one is gone. */
	@Override
	public class_1297 method_8469(int id) {
		class_1297 real = source.method_8469(id);
		if (real == null || real.method_31481()) {
			copies.remove(id);
			return null;
		}
		class_1297 copy = copies.computeIfAbsent(id, k -> real.method_5864().method_5883(this, class_3730.field_16467));
		if (copy != null) {
			copy.method_5838(id);
			copy.method_5814(real.method_23317(), real.method_23318(), real.method_23321());
		}
		return copy;
	}

	@Override
	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		super.method_8406(effect, x, y, z, vx, vy, vz);
		particles.merge(String.valueOf(effect), 1, Integer::sum);
	}

	/** Prints the particles added since the last call, one line per kind. */
	public void flushParticles() {
		particles.forEach((kind, count) -> System.out.println("[particles] " + count + " x " + kind));
		particles.clear();
	}
}
