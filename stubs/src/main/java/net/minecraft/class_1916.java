// Stand-in for Minecraft's TradeOfferList (class_1916): a merchant's list of offers.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

public class class_1916 extends ArrayList<class_1914> {
	public class_1916() {
	}

	public class_1916(Collection<class_1914> offers) {
		super(offers);
	}

	/** copy */
	public class_1916 method_57558() {
		return new class_1916(this);
	}
}
