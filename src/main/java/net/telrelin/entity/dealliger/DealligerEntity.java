/*
 * A wandering merchant mob that routes a right-click through a client-side choice menu and back to
 * the server. method_5992 calls openChoice on the client with the entity id. The returned payload
 * reaches onChoice, which opens either the Casino or the trade screen. The time to leave is kept
 * as an absolute game time in an entity tag: stayFor writes it, leaveAt reads it, and the server
 * tick removes the mob once that time passes. Restocks build the offer list from fixed deals, two
 * shuffled pool deals and chance-based rares, all priced in chips through price.
 */
package net.telrelin.entity.dealliger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.IntConsumer;

import net.chaoscore.casino.Casino;
import net.chaoscore.item.CoreItems;
import net.telrelin.item.ChaosItems;
import net.telrelin.network.DealligerChoicePayload;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1364;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1390;
import net.minecraft.class_1394;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_9306;

/**
 * The dealliger: a wandering merchant that deals in casino chips. Right-click pulls up a menu —
 * play at the Casino, or trade. It leaves again after a while.
 */
public class DealligerEntity extends class_3988 {
	public static final int VARIANT = 3;
	/**
	 * The tick's default stay adds nextInt(3600) to this, so a dealliger without a timer stays
	 * between 6000 and 9599 ticks.
	 */
	public static final int MIN_STAY = 20 * 300; // 5 min
	public static final int MAX_STAY = 20 * 480;
	/**
	 * Squared, because onChoice compares it with the squared distance from method_5858, so a
	 * choice sent from more than 8 blocks away is ignored.
	 */
	private static final double MAX_DISTANCE_SQ = 8.0 * 8.0;
	/**
	 * The tag holds an absolute game time after this prefix, e.g. "telrelin_leave_at:7000".
	 * Because it lives with the entity's tags, the deadline is kept wherever those tags are kept.
	 */
	private static final String LEAVE_TAG = "telrelin_leave_at:";

	/** Opens the choice menu on the client; set by client code. */
	public static IntConsumer openChoice = id -> {};

	public DealligerEntity(class_1299<? extends DealligerEntity> type, class_1937 level) {
		super(type, level);
		method_5665(ChaosText.tr("entity.telrelin.dealliger").method_27692(class_124.field_1065));
		method_5880(true); // always show the name
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 40.0)
				.method_26868(class_5134.field_23719, 0.5)
				.method_26868(class_5134.field_23717, 32.0);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(1, new class_1390(this));
		field_6201.method_6277(1, new class_1374(this, 0.6));
		field_6201.method_6277(1, new class_1338(this, class_1588.class, 8.0f, 0.6, 0.8));
		field_6201.method_6277(2, new class_1364(this));
		field_6201.method_6277(6, new class_1394(this, 0.4));
		field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
		field_6201.method_6277(9, new class_1376(this));
	}

	public int variant() {
		return VARIANT;
	}

	/** How long it hangs around before wandering off. */
	public void stayFor(int ticks) {
		method_5752().removeIf(tag -> tag.startsWith(LEAVE_TAG));
		method_5780(LEAVE_TAG + (method_73183().method_75260() + ticks));
	}

	/**
	 * -1 means there is no tag or its number does not parse; the tick treats any negative value as
	 * "no timer yet" and sets one.
	 */
	public long leaveAt() {
		for (String tag : method_5752()) {
			if (tag.startsWith(LEAVE_TAG)) {
				try {
					return Long.parseLong(tag.substring(LEAVE_TAG.length()));
				} catch (NumberFormatException e) {
					return -1L;
				}
			}
		}
		return -1L;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (!(method_73183() instanceof class_3218 level)) return;
		// Checks run only when the tick counter is divisible by 20, so leaving can lag the
		// deadline by up to 19 ticks.
		if (field_6012 % 20 != 0) return;
		if (leaveAt() < 0) stayFor(MIN_STAY + field_5974.method_43048(60 * 60)); // no timer yet
		// While method_18009 is true the departure is put off and checked again every 20 ticks
		// until it is false.
		if (!method_18009() && level.method_75260() >= leaveAt()) leave(level);
	}

	public void leave(class_3218 level) {
		level.method_65096(class_2398.field_11237, method_23317(), method_23318() + 1, method_23321(),
				20, 0.3, 0.6, 0.3, 0.02);
		method_5783(class_3417.field_18315, 1.0f, 0.8f);
		// Particles and sound are sent before method_31472 so they play where it stood.
		method_31472();
	}

	@Override
	public class_1269 method_5992(class_1657 player, class_1268 hand) {
		// Both sides return success, but only the client acts, by opening the menu. The server
		// does nothing until onChoice gets the payload, so no trade starts from the click itself.
		if (method_5805() && !method_18009()) {
			if (method_73183().method_8608()) {
				openChoice.accept(method_5628());
			}
			return class_1269.field_5812; // client shows the menu; server waits for the choice
		}
		return super.method_5992(player, hand);
	}

	/** The choice menu came back: open the Casino, or open the trade. Server-side. */
	public static void onChoice(class_3222 player, DealligerChoicePayload payload) {
		// The payload's id is looked up in the player's own level. A wrong type, a dead mob or a
		// distance over 8 blocks drops the request silently. Any choice other than SLOTS is taken
		// as a trade request.
		if (!(player.method_51469().method_8469(payload.entityId()) instanceof DealligerEntity dealliger)
				|| !dealliger.method_5805() || player.method_5858(dealliger) > MAX_DISTANCE_SQ) return;
		if (payload.choice() == DealligerChoicePayload.SLOTS) {
			Casino.open(player, dealliger.method_24515(), dealliger.method_5628(), 0);
		} else if (!dealliger.method_18009() && !dealliger.method_8264().isEmpty()) {
			dealliger.method_8259(player);
			dealliger.method_17449(player, dealliger.method_5476(), 1);
		}
	}

	/**
	 * Picks the largest denomination that divides the price exactly and fits a stack of 64. For
	 * example 300 gives three CHIP_100, 40 gives four CHIP_10 and 2500 gives 25 CHIP_100. Any
	 * other price falls to CHIP_1 clamped to 1–64, so 75 becomes 64 chips.
	 */
	static class_9306 price(int chips) {
		if (chips % 100 == 0 && chips / 100 <= 64) return new class_9306(CoreItems.CHIP_100, chips / 100);
		if (chips % 10 == 0 && chips / 10 <= 64) return new class_9306(CoreItems.CHIP_10, chips / 10);
		return new class_9306(CoreItems.CHIP_1, Math.clamp(chips, 1, 64));
	}

	private static class_1914 sell(int chips, class_1799 result, int uses) {
		return new class_1914(price(chips), result, uses, 1, 0.05f);
	}

	/**
	 * The player hands over the item and gets chips/10 ten-chips by integer division: 40 gives
	 * four, and 45 would also give four.
	 */
	private static class_1914 buy(class_1792 item, int count, int chips) {
		return new class_1914(new class_9306(item, count),
				new class_1799(CoreItems.CHIP_10, chips / 10), 12, 1, 0.05f);
	}

	/** Always on offer. */
	private static List<class_1914> fixedOffers() {
		List<class_1914> list = new ArrayList<>();
		list.add(sell(30, new class_1799(CoreItems.FREE_SPIN_TICKET, 3), 12));
		list.add(sell(40, new class_1799(class_1802.field_8620, 8), 8)); // iron ingots
		list.add(sell(60, new class_1799(class_1802.field_8695, 6), 8)); // gold ingots
		list.add(sell(80, new class_1799(class_1802.field_8477), 6));    // diamond
		list.add(buy(class_1802.field_8477, 1, 40));                     // diamond → 40
		list.add(buy(class_1802.field_8687, 4, 40));                     // emerald → 40 for four
		return list;
	}

	/** The rotating stock — two of these are picked per restock. */
	private static List<class_1914> poolOffers() {
		return new ArrayList<>(List.of(
				sell(300, new class_1799(class_1802.field_8288), 1),    // totem
				sell(400, new class_1799(class_1802.field_8367), 1),    // enchanted golden apple
				sell(40, new class_1799(class_1802.field_8448), 4),     // name tag
				sell(40, new class_1799(class_1802.field_8287, 8), 8),  // bottled XP
				sell(60, new class_1799(class_1802.field_8634, 4), 6),  // ender pearls
				sell(100, new class_1799(class_1802.field_8815), 2)));
	}

	/** One restock's worth of deals: the fixed offers, two from the pool, sometimes a rare. */
	public static List<class_1914> offers(class_5819 random) {
		List<class_1914> list = fixedOffers();
		List<class_1914> pool = poolOffers();
		// A java.util.Random seeded from the entity's random drives the shuffle, so the pick
		// follows that source. Two of the six pool deals are taken.
		Collections.shuffle(pool, new Random(random.method_43055()));
		list.addAll(pool.subList(0, 2));
		// The two rares are rolled independently, at 1 in 10 and 1 in 5, so a restock has from 8
		// to 10 offers.
		if (random.method_43048(10) == 0) list.add(sell(1500, new class_1799(class_1802.field_8833), 1)); // elytra
		if (random.method_43048(5) == 0) list.add(sell(2500, ChaosItems.randomLegendary(
				new Random(random.method_43055())), 1));
		return list;
	}

	/** Every offer at once. */
	public static List<class_1914> allOffers() {
		// Unlike offers, this has no randomness: every pool deal, the 1500-chip item and one
		// 2500-chip deal per legendary.
		List<class_1914> list = fixedOffers();
		list.addAll(poolOffers());
		list.add(sell(1500, new class_1799(class_1802.field_8833), 1));
		for (class_1792 legendary : ChaosItems.legendaries()) {
			list.add(sell(2500, new class_1799(legendary), 1));
		}
		return list;
	}

	@Override
	protected void method_7237(class_3218 level) {
		class_1916 offers = method_8264();
		// New offers are appended to the existing list, not swapped in for it.
		offers.addAll(offers(method_59922()));
	}

	@Override
	protected void method_18008(class_1914 offer) {
		// nothing happens after a trade
	}

	@Override
	public boolean method_19270() {
		return false; // no trade levels
	}

	@Override
	public class_1296 method_5613(class_3218 level, class_1296 partner) {
		return null; // no breeding
	}

	@Override
	public boolean method_5974(double distance) {
		// Distance never despawns it; only leave removes it.
		return false;
	}

	@Override
	protected class_3414 method_5994() {
		return method_18009() ? class_3417.field_14933 : class_3417.field_15175;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_15139;
	}

	@Override
	protected class_3414 method_6002() {
		return class_3417.field_15225;
	}

	@Override
	public float method_6017() {
		// Pitch varies between 0.8 and 0.9.
		return 0.8f + field_5974.method_43057() * 0.1f;
	}
}
