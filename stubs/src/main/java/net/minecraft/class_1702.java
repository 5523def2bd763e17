// Stand-in for Minecraft's HungerManager (class_1702): food level, saturation and exhaustion, with natural healing and starving.
package net.minecraft;

public class class_1702 {
	private int foodLevel = 20;
	private float saturationLevel = 5.0F;
	private float exhaustion;
	private int foodTickTimer;

	/** getFoodLevel */
	public int method_7586() {
		return foodLevel;
	}

	/** setFoodLevel */
	public void method_7580(int foodLevel) {
		this.foodLevel = Math.max(0, Math.min(20, foodLevel));
	}

	/** getSaturationLevel */
	public float method_7589() {
		return saturationLevel;
	}

	/** setSaturationLevel */
	public void method_7581(float saturationLevel) {
		this.saturationLevel = Math.max(0.0F, Math.min(foodLevel, saturationLevel));
	}

	/** addExhaustion */
	public void method_7583(float amount) {
		this.exhaustion = Math.min(exhaustion + amount, 40.0F);
	}

	/** add(food, saturation): eating */
	public void method_7585(int food, float saturation) {
		method_7580(foodLevel + food);
		this.saturationLevel = Math.min(saturationLevel + saturation, foodLevel);
	}

	/** isNotFull */
	public boolean method_7587() {
		return foodLevel < 20;
	}

	/** update(player): burns exhaustion, heals when well fed, starves when empty */
	public void method_7588(class_3218 world, class_1657 player) {
		if (exhaustion > 4.0F) {
			exhaustion -= 4.0F;
			if (saturationLevel > 0.0F) {
				saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
			} else {
				foodLevel = Math.max(foodLevel - 1, 0);
			}
		}
		boolean hurt = player.method_6032() < player.method_6063();
		// Minecraft also heals faster on saturation at full food and obeys the
		// natural-regeneration rule, which this stub lacks.
		if (foodLevel >= 18 && hurt) {
			if (++foodTickTimer >= 80) {
				player.method_6025(1.0F);
				method_7583(6.0F);
				foodTickTimer = 0;
			}
		} else if (foodLevel <= 0) {
			if (++foodTickTimer >= 80) {
				// Stops at 1 health at every difficulty, while Minecraft stops at 10 on easy and
				// does not stop on hard.
				if (player.method_6032() > 1.0F) {
					player.method_64397(world, player.method_48923().method_48825(), 1.0F);
				}
				foodTickTimer = 0;
			}
		} else {
			foodTickTimer = 0;
		}
	}
}
