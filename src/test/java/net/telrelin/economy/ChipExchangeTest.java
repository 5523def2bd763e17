/*
 * Drives the Chip Exchange from the server side: using the block sends the shop's offers to the
 * client, and shop actions enter by handing ShopActionPayload objects to
 * ServerPlayNetworking.receive as if the client had sent them. The first test follows one buy,
 * sell, service and compact through the player's chip balance; the second sends actions that must
 * be refused and checks the balance has not moved. tearDown undoes the block, the player's items
 * and any forced tier.
 */
package net.telrelin.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.chaoscore.item.CoreItems;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.event.Tier;
import net.telrelin.network.ShopActionPayload;

/** The Chip Exchange job: the block opens the shop, and the client's actions come back through the network. */
class ChipExchangeTest {
	private final Launcher host = TestServer.launcher();
	private final class_2338 pos = new class_2338(2, 64, 0);

	@AfterEach
	void tearDown() {
		host.server().method_30002().method_8501(pos, class_2246.field_10124.method_9564());
		host.player().method_31548().method_5448();
		ChaosServer.get().scheduler().forceNextTier(null);
	}

	private static void send(class_3222 player, class_2338 pos, int action, int index, String service) {
		// Builds the payload the client would send: action type, offer index and service key.
		ServerPlayNetworking.receive(player, new ShopActionPayload(pos, action, index, service));
	}

	@Test
	void usingTheBlockOpensTheShopWhoseActionsBuySellServeAndCompact() {
		class_3222 player = host.player();
		class_1661 inventory = player.method_31548();
		EconomyConfig.Data config = EconomyConfig.get();
		EconomyConfig.Offer bought = config.buy.getFirst();
		EconomyConfig.Offer sold = config.sell.getFirst();
		// Price of the service that forces the next event into the rare tier.
		int service = config.services.get("tier_rare");
		host.run("/setblock 2 64 0 telrelin:chip_exchange");
		// The open payload printed to the client must begin its buy list with the first buy
		// offer's item.
		assertTrue(host.run(":use 2 64 0").stream()
				.anyMatch(l -> l.startsWith("[client Player] ShopOpenPayload[pos=BlockPos{x=2, y=64, z=0}, buy=[Offer[item="
						+ bought.item)));

		// Three stacks of 64 one-chips give a balance of 192.
		inventory.method_5447(0, new class_1799(CoreItems.CHIP_1, 64));
		inventory.method_5447(1, new class_1799(CoreItems.CHIP_1, 64));
		inventory.method_5447(2, new class_1799(CoreItems.CHIP_1, 64));
		// Exactly the first sell offer's count, so selling it leaves none.
		inventory.method_5447(3, new class_1799(Shop.item(sold.item), sold.count));
		send(player, pos, ShopActionPayload.BUY, 0, "");
		assertEquals(192 - bought.price, Chips.value(player));
		assertEquals(bought.count, inventory.method_18861(Shop.item(bought.item)));
		send(player, pos, ShopActionPayload.SELL, 0, "");
		assertEquals(0, inventory.method_18861(Shop.item(sold.item)));
		send(player, pos, ShopActionPayload.SERVICE, 0, "tier_rare");
		assertEquals(Tier.RARE, ChaosServer.get().scheduler().forcedNextTier());
		// Balance after all three actions: the buy price paid, the sell price gained and the
		// service cost paid.
		long left = 192 - bought.price + sold.price - service;
		assertEquals(left, Chips.value(player));

		send(player, pos, ShopActionPayload.COMPACT, 0, "");
		// Compacting only regroups chips: the value stays and splits by place value, so 132 would
		// give one 100, three 10 and two 1.
		assertEquals(left, Chips.value(player));
		assertEquals(left / 100, inventory.method_18861(CoreItems.CHIP_100));
		assertEquals(left % 100 / 10, inventory.method_18861(CoreItems.CHIP_10));
		assertEquals(left % 10, inventory.method_18861(CoreItems.CHIP_1));
	}

	/** Only a player within 8 blocks of a chip exchange acts, and only on an offer that exists. */
	@Test
	void actionsAwayFromAnExchangeOrOutsideTheOffersDoNothing() {
		host.run("/setblock 2 64 0 telrelin:chip_exchange");
		class_3222 far = TestServer.player("FarCustomer");
		// Five 100-chips give a balance of 500 that every refused action below must leave alone.
		far.method_31548().method_5447(0, new class_1799(CoreItems.CHIP_100, 5));
		try {
			// At x=11 the player is nine blocks from the exchange at x=2, past the 8-block reach.
			host.run("/tp FarCustomer 11 64 0");
			send(far, pos, ShopActionPayload.BUY, 0, "");
			host.run("/tp FarCustomer 3 64 2");
			// Near enough now, but aimed at a position other than the exchange's.
			send(far, pos.method_10084(), ShopActionPayload.BUY, 0, "");
			// An index equal to the offer count is one past the last offer.
			send(far, pos, ShopActionPayload.BUY, EconomyConfig.get().buy.size(), "");
			send(far, pos, ShopActionPayload.BUY, -1, "");
			// 7 is none of the action constants.
			send(far, pos, 7, 0, "");
			assertEquals(500, Chips.value(far));
		} finally {
			host.run(":leave FarCustomer");
		}
	}
}
