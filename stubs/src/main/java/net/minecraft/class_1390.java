// Stand-in for Minecraft's StopFollowingCustomerGoal (class_1390): a merchant stands still while trading and ends the trade when the customer is gone.
package net.minecraft;

import java.util.EnumSet;

public class class_1390 extends class_1352 {
	private final class_3988 merchant;

	public class_1390(class_3988 merchant) {
		this.merchant = merchant;
		method_6265(EnumSet.of(class_1352.class_4134.field_18407, class_1352.class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		class_1657 customer = merchant.method_8257();
		return merchant.method_5805() && customer != null && customer.method_5805()
				&& merchant.method_5858(customer) <= 16.0 * 16.0;
	}

	@Override
	public void method_6269() {
		merchant.method_5942().method_6340();
	}

	@Override
	public void method_6270() {
		merchant.method_8259(null);
	}
}
