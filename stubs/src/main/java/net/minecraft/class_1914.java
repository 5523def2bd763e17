// Stand-in for Minecraft's TradeOffer (class_1914): one or two asked items for a sold stack, with a use limit.
package net.minecraft;

import java.util.Optional;

public class class_1914 {
	private final class_9306 firstBuyItem;
	private final Optional<class_9306> secondBuyItem;
	private final class_1799 sellItem;
	private final int maxUses;
	private final int merchantExperience;
	private final float priceMultiplier;
	private int uses;

	public class_1914(class_9306 firstBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
		this(firstBuyItem, Optional.empty(), sellItem, maxUses, merchantExperience, priceMultiplier);
	}

	public class_1914(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
		this.firstBuyItem = firstBuyItem;
		this.secondBuyItem = secondBuyItem;
		this.sellItem = sellItem;
		this.maxUses = maxUses;
		this.merchantExperience = merchantExperience;
		this.priceMultiplier = priceMultiplier;
	}

	public class_9306 getFirstBuyItem() {
		return firstBuyItem;
	}

	public Optional<class_9306> getSecondBuyItem() {
		return secondBuyItem;
	}

	/** getDisplayedFirstBuyItem */
	public class_1799 method_8246() {
		// Returns the asked stack unchanged, because this stub has no demand bonus or special
		// price; in Minecraft those adjust the displayed count.
		return firstBuyItem.itemStack();
	}

	/** getDisplayedSecondBuyItem: empty when the offer asks for one item only */
	public class_1799 method_8247() {
		return secondBuyItem.map(class_9306::itemStack).orElse(class_1799.field_8037);
	}

	/** getSellItem: a copy of the sold stack */
	public class_1799 method_8250() {
		return sellItem.method_7972();
	}

	/** getUses */
	public int method_8249() {
		return uses;
	}

	/** getMaxUses */
	public int method_8248() {
		return maxUses;
	}

	public int getMerchantExperience() {
		return merchantExperience;
	}

	public float getPriceMultiplier() {
		return priceMultiplier;
	}

	/** isDisabled: used up */
	public boolean method_8255() {
		return uses >= maxUses;
	}

	/** use */
	public void method_8244() {
		uses++;
	}

	public void resetUses() {
		uses = 0;
	}

	/** matchesBuyItems(first, second) */
	public boolean matchesBuyItems(class_1799 first, class_1799 second) {
		if (!firstBuyItem.matches(first)) {
			return false;
		}
		// When the offer has no second item, any second stack passes in this stub, whereas
		// Minecraft requires the second slot to be empty.
		return secondBuyItem.map(item -> item.matches(second)).orElse(true);
	}

	/** depleteBuyItems(first, second): takes the asked counts; true when they matched */
	public boolean depleteBuyItems(class_1799 first, class_1799 second) {
		if (!matchesBuyItems(first, second)) {
			return false;
		}
		first.method_7934(firstBuyItem.count());
		secondBuyItem.ifPresent(item -> second.method_7934(item.count()));
		return true;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append(firstBuyItem.count()).append(' ').append(class_7923.field_41178.method_10221(firstBuyItem.item()));
		secondBuyItem.ifPresent(item -> text.append(" + ").append(item.count()).append(' ').append(class_7923.field_41178.method_10221(item.item())));
		text.append(" -> ").append(sellItem.method_7947()).append(' ').append(class_7923.field_41178.method_10221(sellItem.method_7909()));
		if (method_8255()) {
			text.append(" (sold out)");
		}
		return text.toString();
	}
}
