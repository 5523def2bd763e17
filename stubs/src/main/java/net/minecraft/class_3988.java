// Stand-in for Minecraft's MerchantEntity (class_3988): a passive mob with trade offers and at most one trading customer.
package net.minecraft;

public abstract class class_3988 extends class_1296 {
	private class_1657 customer;
	private class_1916 offers;

	protected class_3988(class_1299<? extends class_3988> type, class_1937 world) {
		super(type, world);
	}

	/** setCustomer */
	public void method_8259(class_1657 customer) {
		this.customer = customer;
	}

	/** getCustomer */
	public class_1657 method_8257() {
		return customer;
	}

	/** hasCustomer */
	public boolean method_18009() {
		return customer != null;
	}

	/** getOffers: filled by fillRecipes the first time they are asked for on the server */
	public class_1916 method_8264() {
		if (offers == null) {
			offers = new class_1916();
			if (method_73183() instanceof class_3218 world) {
				method_7237(world);
			}
		}
		return offers;
	}

	public void setOffers(class_1916 offers) {
		this.offers = offers;
	}

	/** fillRecipes(world): adds this merchant's offers */
	protected abstract void method_7237(class_3218 world);

	/** afterUsing(offer): reaction to a completed trade */
	protected abstract void method_18008(class_1914 offer);

	/** trade(offer): counts one use of the offer */
	public void method_8262(class_1914 offer) {
		offer.method_8244();
		method_18008(offer);
	}

	/** isLeveledMerchant */
	public boolean method_19270() {
		return true;
	}

	/** sendOffers(player, name, levelProgress): shows the trade list to the player (one console line) and opens the trade screen on the game's client when it plays as them */
	public void method_17449(class_1657 player, class_2561 name, int levelProgress) {
		method_8259(player);
		StringBuilder line = new StringBuilder();
		line.append('[').append(player.method_5477().getString()).append("] Trading with ").append(name.getString()).append(':');
		int index = 1;
		for (class_1914 offer : method_8264()) {
			line.append(' ').append(index++).append(") ").append(offer).append(';');
		}
		System.out.println(line);
		class_310 client = class_310.method_1551();
		if (client != null && client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
			client.method_1507(new class_492(this, player, name));
		}
	}

	/** the customer walks away (dies, leaves or goes more than 16 blocks off): trading ends */
	@Override
	protected void method_6023() {
		super.method_6023();
		if (customer != null && (!customer.method_5805() || customer.method_31481()
				|| customer.method_73183() != method_73183() || customer.method_5858(this) > 16.0 * 16.0)) {
			method_8259(null);
		}
	}
}
