// Stand-in for Minecraft's ActiveTargetGoal (class_1400): every so often the mob targets the nearest valid entity of a class within follow range.
package net.minecraft;

import java.util.Comparator;

public class class_1400<T extends class_1309> extends class_1405 {
	protected final Class<T> targetClass;
	private final int reciprocalChance;
	private final java.util.function.Predicate<? super T> predicate;

	public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
		this(mob, targetClass, 10, checkVisibility);
	}

	public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility) {
		this(mob, targetClass, reciprocalChance, checkVisibility, false, null);
	}

	/** with an extra test the target must pass (null: none) */
	public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate,
			java.util.function.Predicate<? super T> predicate) {
		// checkCanNavigate is dropped here, whereas vanilla passes it on so that targets the mob
		// cannot path to are skipped.
		super(mob, checkVisibility);
		this.targetClass = targetClass;
		this.reciprocalChance = reciprocalChance;
		this.predicate = predicate;
	}

	@Override
	public boolean method_6264() {
		if (reciprocalChance > 0 && mob.method_59922().method_43048(reciprocalChance) != 0) {
			return false;
		}
		double range = mob.method_45325(class_5134.field_23717);
		if (range <= 0.0) {
			range = 16.0;
		}
		target = mob.method_73183().method_8390(targetClass, mob.method_5829().method_1014(range),
						entity -> method_6328(mob, entity) && mob.isWithinFollowRange(entity) && (predicate == null || predicate.test(entity)))
				.stream().min(Comparator.comparingDouble(entity -> entity.method_5858(mob))).orElse(null);
		return target != null;
	}

	@Override
	public void method_6269() {
		mob.method_5980(target);
	}
}
