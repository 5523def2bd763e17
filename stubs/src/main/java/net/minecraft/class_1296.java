// Stand-in for Minecraft's PassiveEntity (class_1296): a mob with a breeding age (negative while a baby).
package net.minecraft;

public abstract class class_1296 extends class_1314 {
	/** ticks a baby takes to grow up */
	public static final int BABY_AGE = -24000;
	private int breedingAge;

	protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
		super(type, world);
	}

	/** createChild(world, partner): the baby of this mob and its partner, or null */
	public abstract class_1296 method_5613(class_3218 world, class_1296 partner);

	/** getBreedingAge */
	public int method_5618() {
		return breedingAge;
	}

	/** setBreedingAge */
	public void method_5614(int age) {
		this.breedingAge = age;
	}

	/** growUp(age): moves a baby's age toward adulthood by the given seconds */
	public void method_5615(int seconds) {
		if (breedingAge < 0) {
			method_5614(Math.min(0, breedingAge + seconds * 20));
		}
	}

	@Override
	public boolean method_6109() {
		return breedingAge < 0;
	}

	@Override
	public void method_7217(boolean baby) {
		method_5614(baby ? BABY_AGE : 0);
	}

	/** ages the mob one tick toward 0 (babies grow up, adults lose their breeding cooldown) */
	@Override
	protected void method_6023() {
		super.method_6023();
		if (breedingAge < 0) {
			breedingAge++;
		} else if (breedingAge > 0) {
			breedingAge--;
		}
	}
}
