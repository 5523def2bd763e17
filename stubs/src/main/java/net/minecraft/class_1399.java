// Stand-in for Minecraft's RevengeGoal (class_1399): the mob targets whoever last hurt it (except the listed classes).
package net.minecraft;

public class class_1399 extends class_1405 {
	private final Class<?>[] noRevengeTypes;
	private int lastAttackedTime;

	public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
		super(mob, true);
		this.noRevengeTypes = noRevengeTypes;
	}

	@Override
	public boolean method_6264() {
		class_1309 attacker = mob.method_6065();
		if (attacker == null || mob.method_6117() == lastAttackedTime || !method_6328(mob, attacker)) {
			return false;
		}
		for (Class<?> type : noRevengeTypes) {
			if (type.isInstance(attacker)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void method_6269() {
		target = mob.method_6065();
		lastAttackedTime = mob.method_6117();
		mob.method_5980(target);
	}
}
