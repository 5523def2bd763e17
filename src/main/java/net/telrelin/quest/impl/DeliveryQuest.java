/*
 * Gives every player in an instance the same randomly chosen package (item predicate and count)
 * and each player a random surface spot with a waypoint. Twice a second, an online running player
 * within 3.0 of their spot who holds enough matching items has that amount removed and completes.
 * A beam marks each spot once per second. Players with no spot, or who never deliver, fail when
 * the timer expires.
 */
package net.telrelin.quest.impl;

import java.util.List;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.server.MinecraftServer;

/** Delivery: fetch the named package and bring it within reach of a marked spot before time runs out. */
public class DeliveryQuest extends QuestEvent {
	/**
	 * Each entry pairs a display item id, a stack predicate and the amount to hand over.
	 */
	private static final List<InventoryGainQuest.Target> PACKAGES = List.of(
			new InventoryGainQuest.Target("minecraft:cobblestone",
					s -> s.method_31574(class_1802.field_20412), 16),
			new InventoryGainQuest.Target("minecraft:oak_log",
					s -> s.method_31573(class_3489.field_15539), 8),
			new InventoryGainQuest.Target("minecraft:bread",
					s -> s.method_31574(class_1802.field_8229), 5),
			new InventoryGainQuest.Target("minecraft:iron_ingot",
					s -> s.method_31574(class_1802.field_8620), 3));

	public DeliveryQuest(String path) {
		super(path, Tier.RARE, 240);
	}

	private static InventoryGainQuest.Target target(EventInstance event) {
		// floorMod keeps any stored index in range: with 4 packages, 6 picks bread and -1 picks
		// iron_ingot; before setup stores a value, index 0 is used.
		return PACKAGES.get(Math.floorMod(event.data().method_68083("target", 0), PACKAGES.size()));
	}

	private String waypointId(EventInstance event) {
		return event.uuid() + "/delivery";
	}

	@Override
	protected int rollGoal(EventContext ctx) {
		return 0;
	}

	@Override
	protected void setup(EventInstance event, EventContext ctx) {
		// Stored before any sync: start calls setup first, so the first progress packet already
		// carries this package's item.
		event.data().method_10569("target", ctx.random().nextInt(PACKAGES.size()));
		for (class_3222 player : ctx.targets()) {
			LocationUtil.randomSurface(PlayerUtil.level(player), player.method_24515(), 50, 120,
					ctx.random()).ifPresent(pos -> {
						playerData(event, player.method_5667()).method_10544("pos", pos.method_10063());
						QuestUtil.waypoint(player, waypointId(event), pos, "telrelin.waypoint.delivery");
					});
		}
	}

	@Override
	protected String objectiveItem(EventInstance event) {
		return target(event).displayItem();
	}

	@Override
	protected String objectiveKey(EventInstance event) {
		// Same key for every package; the item to bring reaches the client through objectiveItem
		// instead.
		return objectiveKey();
	}

	@Override
	public void tick(EventInstance event, MinecraftServer server) {
		if (event.remainingTicks() % 10 != 0) {
			return;
		}
		InventoryGainQuest.Target package_ = target(event);
		for (UUID participant : event.participants()) {
			class_3222 player = server.method_3760().method_14602(participant);
			class_2487 data = playerData(event, participant);
			if (player == null || state(event, participant) != QuestProgressPayload.RUNNING || !data.method_10545("pos")) {
				continue;
			}
			class_2338 pos = class_2338.method_10092(data.method_68080("pos", 0L));
			// Ticks pass the check above every 10 ticks, so the beam is drawn on every other pass.
			if (event.remainingTicks() % 20 == 0) {
				QuestUtil.beam(PlayerUtil.level(player), pos);
			}
			if (!QuestUtil.near(player, pos, 3.0) || InventoryGainQuest.count(player, package_)
					< package_.count()) {
				continue;
			}
			// The count check above guarantees enough matching items, so take removes
			// package_.count() items before complete runs.
			take(player, package_); // consumed on delivery
			complete(event, player);
		}
	}

	private static void take(class_3222 player, InventoryGainQuest.Target package_) {
		class_1661 inventory = player.method_31548();
		int left = package_.count();
		// Walks the slots in order, shrinking each matching stack until the amount is met; 16
		// cobblestone from stacks of 10 and 12 takes 10, then 6, leaving 6.
		for (int i = 0; i < inventory.method_5439() && left > 0; i++) {
			class_1799 stack = inventory.method_5438(i);
			if (package_.matches().test(stack)) {
				int used = Math.min(left, stack.method_7947());
				stack.method_7934(used);
				left -= used;
			}
		}
	}

	@Override
	public void onPlayerJoin(EventInstance event, class_3222 player) {
		super.onPlayerJoin(event, player);
		// The base call only resends progress. The waypoint is sent again from the stored spot for
		// any player who has one, whatever their state.
		class_2487 data = playerData(event, player.method_5667());
		if (data.method_10545("pos")) {
			QuestUtil.waypoint(player, waypointId(event),
					class_2338.method_10092(data.method_68080("pos", 0L)), "telrelin.waypoint.delivery");
		}
	}

	@Override
	public void end(EventInstance event, MinecraftServer server, EndReason reason) {
		// The base end settles running players on expiry first; the shared waypoint is then
		// removed for all players in one call.
		super.end(event, server, reason);
		QuestUtil.removeWaypoint(server, waypointId(event));
	}
}
