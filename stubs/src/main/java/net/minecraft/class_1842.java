// Stand-in for Minecraft's Potion (class_1842): a named potion and the effects it gives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1842 {
	/** One effect of a potion: the effect, its duration in ticks and its amplifier. */
	public record Effect(class_6880<class_1291> effect, int duration, int amplifier) {
	}

	private final String name;
	private final List<Effect> effects;

	public class_1842(String name, Effect... effects) {
		this.name = name;
		this.effects = List.of(effects);
	}

	/** getBaseName() */
	public String method_63990() {
		return name;
	}

	/** getEffects(): fresh instances, so callers may tick them down */
	public List<class_1293> method_8049() {
		List<class_1293> out = new ArrayList<>();
		for (Effect e : effects) {
			out.add(new class_1293(e.effect(), e.duration(), e.amplifier()));
		}
		return out;
	}

	@Override
	public String toString() {
		return "Potion[" + name + "]";
	}
}
