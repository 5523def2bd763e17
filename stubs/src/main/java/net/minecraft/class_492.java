// Stand-in for Minecraft's MerchantScreen (class_492), with its merchant screen handler's trade: the offers as numbered buttons; a press makes that trade once (the asked items are taken from the inventory as the input slots' autofill gathers them, the result given, the offer's use counted through the merchant's trade); closing ends the trade.
package net.minecraft;

import java.util.Optional;

public class class_492 extends class_437 {
	private final class_3988 merchant;
	private final class_1657 customer;

	public class_492(class_3988 merchant, class_1657 customer, class_2561 title) {
		super(title);
		this.merchant = merchant;
		this.customer = customer;
	}

	@Override
	protected void method_25426() {
		class_1916 offers = merchant.method_8264();
		for (int i = 0; i < offers.size(); i++) {
			class_1914 offer = offers.get(i);
			method_37063(class_4185.method_46430(class_2561.method_43470(offer.toString()), button -> trade(offer))
					.method_46434(field_22789 / 2 - 150, 20 + i * 22, 300, 20).method_46431());
		}
	}

	private void trade(class_1914 offer) {
		class_1661 inventory = customer.method_31548();
		Optional<class_9306> second = offer.getSecondBuyItem();
		if (offer.method_8255() || !has(inventory, offer.getFirstBuyItem()) || second.isPresent() && !has(inventory, second.get())) {
			System.out.println("[trade] " + offer + ": " + (offer.method_8255() ? "sold out" : "not enough to pay"));
			return;
		}
		take(inventory, offer.getFirstBuyItem());
		second.ifPresent(asked -> take(inventory, asked));
		inventory.method_7398(offer.method_8250());
		merchant.method_8262(offer);
		System.out.println("[trade] " + offer);
		method_41843();
	}

	private static boolean has(class_1661 inventory, class_9306 asked) {
		return inventory.method_18861(asked.item()) >= asked.count();
	}

	private static void take(class_1661 inventory, class_9306 asked) {
		int left = asked.count();
		for (int slot = 0; slot < inventory.method_5439() && left > 0; slot++) {
			if (inventory.method_5438(slot).method_31574(asked.item())) {
				left -= inventory.method_5434(slot, left).method_7947();
			}
		}
	}

	/** removed: the screen handler closes, and the merchant has no customer any more */
	@Override
	public void method_25432() {
		merchant.method_8259(null);
	}
}
