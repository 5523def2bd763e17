// Stand-in for Minecraft's VexEntity (class_1634): a small flying monster that hunts players and perishes when its life ticks run out.
package net.minecraft;

public class class_1634 extends class_1588 {
	private boolean alive;
	private int lifeTicks;

	public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
		super(type, world);
		method_5875(true);
		this.field_6194 = 3;
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(4, new class_1366(this, 1.0, true));
		field_6201.method_6277(8, new class_1394(this, 1.0));
		field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F));
		field_6185.method_6277(1, new class_1399(this));
		field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	/** setLifeTicks: after that many ticks the vex starts dying */
	public void method_7181(int lifeTicks) {
		this.alive = true;
		this.lifeTicks = lifeTicks;
	}

	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		if (alive && --lifeTicks <= 0) {
			lifeTicks = 20;
			method_64397(world, method_48923().method_48815(this, this), 1.0F);
		}
	}
}
