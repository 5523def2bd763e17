/*
 * Exercises Shop.buy and Shop.sell directly on fresh named test players, setting exact inventory
 * slots and then checking the boolean result, the chip value held and the item counts. Each test
 * uses its own player name, so the inventories do not carry over between tests.
 */
package net.telrelin.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.chaoscore.economy.Chips;
import net.chaoscore.item.CoreItems;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.telrelin.TestServer;
import org.junit.jupiter.api.Test;

class ShopTest {
	@Test
	void buyingTakesChipsAndGivesChange() {
		class_3222 player = TestServer.player("ShopBuyer");
		class_1661 inventory = player.method_31548();
		inventory.method_5447(0, new class_1799(CoreItems.CHIP_100, 1));

		// Buying 8 bread for 25 against one 100 chip leaves 75 in chips.
		assertTrue(Shop.buy(player, new EconomyConfig.Offer("minecraft:bread", 8, 25, false)));
		assertEquals(75, Chips.value(player));
		// The 100 chip is gone entirely, so the 75 change has to come back as other chip
		// denominations.
		assertEquals(0, inventory.method_18861(CoreItems.CHIP_100));
		assertEquals(8, inventory.method_18861(class_1802.field_8229));
	}

	@Test
	void buyingIsRefusedWithoutChargingWhenChipsOrItemAreMissing() {
		class_3222 player = TestServer.player("ShopPoor");
		class_1661 inventory = player.method_31548();
		inventory.method_5447(0, new class_1799(CoreItems.CHIP_10, 2));

		// Two 10 chips make 20, which is short of the 25 price.
		assertFalse(Shop.buy(player, new EconomyConfig.Offer("minecraft:bread", 8, 25, false)));
		// Even at a price of 5, which 20 would cover, an item id that does not parse is refused.
		assertFalse(Shop.buy(player, new EconomyConfig.Offer("Not An Id", 1, 5, false)));
		// Both refusals leave the two chips in slot 0 untouched and give no bread.
		assertEquals(2, inventory.method_5438(0).method_7947());
		assertEquals(0, inventory.method_18861(class_1802.field_8229));
	}

	@Test
	void sellingNeedsTheFullCountOfUndamagedItemsAndPaysOnce() {
		class_3222 player = TestServer.player("ShopSeller");
		class_1661 inventory = player.method_31548();
		// That is 5 plus 6 iron ingots, making 11, split by an unrelated diamond in slot 1.
		inventory.method_5447(0, new class_1799(class_1802.field_8620, 5));
		inventory.method_5447(1, new class_1799(class_1802.field_8477, 1));
		inventory.method_5447(2, new class_1799(class_1802.field_8620, 6));

		// Asking for 12 when only 11 are held is refused, and nothing is taken.
		assertFalse(Shop.sell(player, new EconomyConfig.Offer("minecraft:iron_ingot", 12, 4, false)));
		assertEquals(11, inventory.method_18861(class_1802.field_8620));
		// Selling 8 pays the price of 4 once, not 4 per ingot.
		assertTrue(Shop.sell(player, new EconomyConfig.Offer("minecraft:iron_ingot", 8, 4, false)));
		// 5 from the first stack, then 3 from the second
		assertEquals(3, inventory.method_18861(class_1802.field_8620));
		assertEquals(3, inventory.method_5438(2).method_7947());
		assertEquals(4, Chips.value(player));
		// This offer, built with true as its last argument, is refused even though 3 ingots cover
		// a count of 1, and none are removed.
		assertFalse(Shop.sell(player, new EconomyConfig.Offer("minecraft:iron_ingot", 1, 4, true)));
		assertEquals(3, inventory.method_18861(class_1802.field_8620));

		class_1799 damaged = new class_1799(class_1802.field_8802);
		// A sword with 10 damage is not counted toward a sale.
		damaged.method_7974(10);
		inventory.method_5447(3, damaged);
		EconomyConfig.Offer sword = new EconomyConfig.Offer("minecraft:diamond_sword", 1, 10, false);
		assertFalse(Shop.sell(player, sword));
		inventory.method_5447(4, new class_1799(class_1802.field_8802));
		assertTrue(Shop.sell(player, sword));
		// The sale takes the undamaged sword from slot 4 and leaves the damaged stack as the very
		// same object in slot 3.
		assertSame(damaged, inventory.method_5438(3));
		assertEquals(1, inventory.method_18861(class_1802.field_8802));
	}
}
