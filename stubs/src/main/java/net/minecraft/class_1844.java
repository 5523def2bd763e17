// Stand-in for Minecraft's PotionContentsComponent (class_1844): which potion a bottle (or cloud) holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> potion, List<class_1293> customEffects) {
	/** DEFAULT: no potion */
	public static final class_1844 field_49274 = new class_1844(Optional.empty(), List.of());

	public class_1844(class_6880<class_1842> potion) {
		this(Optional.of(potion), List.of());
	}

	/** matches(potion) */
	public boolean method_57401(class_6880<class_1842> other) {
		return potion.isPresent() && potion.get().equals(other);
	}

	/** getEffects(): the potion's effects followed by the custom ones */
	public Iterable<class_1293> method_57397() {
		List<class_1293> out = new ArrayList<>();
		potion.ifPresent(p -> out.addAll(p.comp_349().method_8049()));
		out.addAll(customEffects);
		return out;
	}

	/** hasEffects() */
	public boolean method_57405() {
		return method_57397().iterator().hasNext();
	}
}
