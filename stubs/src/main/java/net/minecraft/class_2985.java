// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): a player's advancement progress; completing one is announced.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
	private final class_3222 owner;
	private final Map<class_8779, class_167> progress = new HashMap<>();

	public class_2985(class_3222 owner) {
		this.owner = owner;
	}

	/** getProgress(advancement) */
	public class_167 method_12882(class_8779 advancement) {
		return progress.computeIfAbsent(advancement, a -> new class_167(a.criteriaNames()));
	}

	/** grantCriterion(advancement, criterion): true when newly obtained; completing it is announced */
	public boolean method_12878(class_8779 advancement, String criterion) {
		class_167 p = method_12882(advancement);
		boolean wasDone = p.method_740();
		if (!p.method_743(criterion)) {
			return false;
		}
		if (!wasDone && p.method_740()) {
			owner.method_64398(class_2561.method_43470(owner.method_5477().getString() + " has made the advancement [" + advancement.title().getString() + "]"));
		}
		return true;
	}

	/** revokeCriterion(advancement, criterion) */
	public boolean method_12883(class_8779 advancement, String criterion) {
		return method_12882(advancement).method_739(criterion);
	}
}
