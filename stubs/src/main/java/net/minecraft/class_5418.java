// Stand-in for Minecraft's AbstractPiglinEntity (class_5418): a nether monster (piglin, piglin brute) that turns into a zombified piglin after 15 s outside the nether unless immune.
package net.minecraft;

public class class_5418 extends class_1588 {
	private boolean immuneToZombification;
	private int timeInOverworld;

	public class_5418(class_1299<? extends class_5418> type, class_1937 world) {
		super(type, world);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(2, new class_1366(this, 1.0, false));
		field_6201.method_6277(7, new class_1394(this, 0.8));
		field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
		field_6201.method_6277(8, new class_1376(this));
		field_6185.method_6277(1, new class_1399(this));
		field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	/** setImmuneToZombification */
	public void method_30240(boolean immune) {
		this.immuneToZombification = immune;
	}

	/** isImmuneToZombification */
	public boolean method_30239() {
		return immuneToZombification;
	}

	/** shouldZombify: outside the nether for more than 300 ticks */
	public boolean method_30234() {
		return !immuneToZombification && method_73183().method_27983() != class_1937.field_25180 && timeInOverworld > 300;
	}

	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		if (!immuneToZombification && world.method_27983() != class_1937.field_25180) {
			timeInOverworld++;
		} else {
			timeInOverworld = 0;
		}
		if (method_30234()) {
			zombify(world);
		}
	}

	/** replaces this piglin with a zombified piglin at the same spot, keeping its name and target */
	private void zombify(class_3218 world) {
		class_1308 zombified = class_1299.field_6050.method_5883(world, class_3730.field_16468);
		if (zombified == null) {
			return;
		}
		zombified.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), method_36455());
		if (method_16914()) {
			zombified.method_5665(method_5797());
		}
		if (method_5947()) {
			zombified.method_5971();
		}
		zombified.method_5980(method_5968());
		for (String tag : method_5752()) {
			zombified.method_5780(tag);
		}
		method_31472();
		world.method_8649(zombified);
	}
}
