// Stand-in for Minecraft's AdvancementProgress (class_167): which criteria of one advancement a player has obtained.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_167 {
	private final Set<String> criteria;
	private final Set<String> obtained = new LinkedHashSet<>();

	public class_167(Set<String> criteria) {
		this.criteria = Set.copyOf(criteria);
	}

	/** isDone: every criterion obtained (an advancement without criteria is never done) */
	public boolean method_740() {
		return !criteria.isEmpty() && obtained.containsAll(criteria);
	}

	/** isAnyObtained */
	public boolean method_742() {
		return !obtained.isEmpty();
	}

	/** obtain(criterion): false when unknown or already obtained */
	public boolean method_743(String criterion) {
		return criteria.contains(criterion) && obtained.add(criterion);
	}

	/** reset(criterion) */
	public boolean method_739(String criterion) {
		return obtained.remove(criterion);
	}

	/** getObtainedCriteria */
	public Iterable<String> method_734() {
		return Set.copyOf(obtained);
	}
}
