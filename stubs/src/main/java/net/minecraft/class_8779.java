// Stand-in for Minecraft's AdvancementEntry (class_8779): an advancement with its id.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public record class_8779(class_2960 comp_1919, class_161 comp_1920) {
	/** The criterion names of the advancement (all are needed to complete it). */
	public Set<String> criteriaNames() {
		return new LinkedHashSet<>(comp_1920.criteria());
	}

	/** The display title, or the id when the advancement has none. */
	public class_2561 title() {
		return comp_1920.title().orElseGet(() -> class_2561.method_43470(comp_1919.toString()));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_8779 other && other.comp_1919.equals(comp_1919);
	}

	@Override
	public int hashCode() {
		return comp_1919.hashCode();
	}

	@Override
	public String toString() {
		return comp_1919.toString();
	}
}
