// Stand-in for Minecraft's SnowballItem (class_1823): using it throws a snowball from the user's eyes.
package net.minecraft;

public class class_1823 extends class_1792 {
	public class_1823(class_1792.class_1793 settings) {
		super(settings);
	}

	/** use(world, user, hand): throws one snowball */
	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		if (world instanceof class_3218) {
			class_1680 snowball = new class_1680(world, user, stack.method_46651(1));
			snowball.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.5F, 1.0F);
			world.method_8649(snowball);
		}
		stack.method_57008(1, user);
		return class_1269.field_5812;
	}
}
