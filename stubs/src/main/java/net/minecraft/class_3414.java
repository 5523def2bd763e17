// Stand-in for Minecraft's SoundEvent (class_3414): a sound id (what a client would play).
package net.minecraft;

import java.util.Optional;

public record class_3414(class_2960 comp_3319, Optional<Float> comp_3320) {
	/** of(id): a sound with the default range */
	public static class_3414 method_47908(class_2960 id) {
		return new class_3414(id, Optional.empty());
	}

	/** of(id, fixedRange) */
	public static class_3414 method_47909(class_2960 id, float range) {
		return new class_3414(id, Optional.of(range));
	}

	/** id(), the pre-record getter name */
	public class_2960 method_14833() {
		return comp_3319;
	}

	/** getDistanceToTravel(volume) */
	public float method_43044(float volume) {
		return comp_3320.orElse(volume > 1.0F ? 16.0F * volume : 16.0F);
	}

	@Override
	public String toString() {
		return comp_3319.toString();
	}
}
