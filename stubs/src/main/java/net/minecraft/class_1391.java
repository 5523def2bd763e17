// Stand-in for Minecraft's TemptGoal (class_1391): the mob follows a nearby player holding food it likes.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1391 extends class_1352 {
	protected final class_1314 mob;
	private final double speed;
	private final Predicate<class_1799> foodPredicate;
	/**
	 * Stored but never read in this stub; in vanilla it stops the goal when the tempting player
	 * moves or turns too sharply.
	 */
	private final boolean canBeScared;
	protected class_1657 closestPlayer;
	private int cooldown;

	public class_1391(class_1314 mob, double speed, Predicate<class_1799> foodPredicate, boolean canBeScared) {
		this.mob = mob;
		this.speed = speed;
		this.foodPredicate = foodPredicate;
		this.canBeScared = canBeScared;
		method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		if (cooldown > 0) {
			cooldown--;
			return false;
		}
		closestPlayer = mob.method_73183().method_8390(class_1657.class, mob.method_5829().method_1014(10.0),
						player -> player.method_5805() && !player.method_7325() && mob.method_5858(player) <= 100.0 && isTemptedBy(player))
				.stream().min(Comparator.comparingDouble(player -> player.method_5858(mob))).orElse(null);
		return closestPlayer != null;
	}

	private boolean isTemptedBy(class_1657 player) {
		return foodPredicate.test(player.method_6047()) || foodPredicate.test(player.method_6079());
	}

	@Override
	public boolean method_6266() {
		return closestPlayer != null && closestPlayer.method_5805() && isTemptedBy(closestPlayer) && mob.method_5858(closestPlayer) <= 100.0;
	}

	@Override
	public void method_6270() {
		closestPlayer = null;
		mob.method_5942().method_6340();
		cooldown = 100;
	}

	@Override
	public void method_6268() {
		mob.method_5988().method_6226(closestPlayer, 30.0F, 30.0F);
		if (mob.method_5858(closestPlayer) < 6.25) {
			mob.method_5942().method_6340();
		} else {
			mob.method_5942().method_6335(closestPlayer, speed);
		}
	}

	public boolean isActive() {
		return closestPlayer != null;
	}
}
