/*
 * Quest event. start keeps the targets outside one excluded dimension and averages the positions
 * of those in the first one's world. It places a loot chest at a random surface spot min_distance
 * to max_distance from that centre, stores its packed "pos" and "dim" in event data, and sends
 * everyone a waypoint and a chat message with the coordinates. tick reads that record to draw a
 * beam and watches for a player within 3 blocks, who ends the quest; end removes the waypoint from
 * all clients.
 */
package net.telrelin.event.impl.rare;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.WaypointPayload;
import net.telrelin.util.ChaosText;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * A quest: a loot chest is placed some distance away from the targets. A shared waypoint points
 * the way until somebody gets close enough to "find" it; the location is announced to everyone.
 */
public class TreasureHuntEvent extends RareEvent {

	private static final class_5321<class_52> LOOT =
			TelreLin.lootTable("event/rare/treasure");

	public TreasureHuntEvent(String id) {
		super(id, Polarity.POSITIVE, EventType.QUEST, Scope.SHARED_LOCATION, Set.of("quest"));
		param("seconds", 300);
		param("min_distance", 150);
		param("max_distance", 400);
	}

	@Override
	public int rollDuration(EventContext ctx) {
		// The length is floored at 30 seconds; the default 300 gives 6000 ticks.
		return Math.max(30, ctx.params().getInt("seconds")) * 20;
	}

	@Override
	public boolean canRun(EventContext ctx) {
		// The event can run only if some target is outside the excluded dimension, the same filter
		// that start applies.
		return ctx.targets().stream().anyMatch(
				p -> p.method_51469().method_27983() != class_1937.field_25181);
	}

	@Override
	public void start(EventInstance event, EventContext ctx) {
		List<class_3222> runners = ctx.targets().stream()
				.filter(p -> p.method_51469().method_27983() != class_1937.field_25181).toList();
		// With no eligible runner, or no surface spot found below, the event finishes without
		// placing anything.
		if (runners.isEmpty()) {
			event.finish();
			return;
		}
		class_3218 world = PlayerUtil.level(runners.getFirst());
		// Only runners in the first runner's world count toward the centre; the others are
		// ignored.
		List<class_3222> here = runners.stream()
				.filter(p -> p.method_51469() == world).toList();
		double cx = here.stream().mapToDouble(class_1297::method_23317).average().orElse(0);
		double cz = here.stream().mapToDouble(class_1297::method_23321).average().orElse(0);
		// The average y is truncated to an int before the centre block position is built.
		int cy = (int) here.stream().mapToDouble(class_1297::method_23318).average().orElse(64);

		int[] dist = ctx.params().getRange("min_distance", "max_distance");
		Optional<class_2338> spot = LocationUtil.randomSurface(world,
				class_2338.method_49637(cx, cy, cz), dist[0], dist[1], ctx.random());
		if (spot.isEmpty()) {
			event.finish();
			return;
		}

		PlayerUtil.placeLootChest(world, spot.get(), LOOT);
		// "pos" doubles as the not-yet-found flag: its presence gates both tick and onPlayerJoin.
		event.data().method_10544("pos", spot.get().method_10063());
		event.data().method_10582("dim", world.method_27983().method_29177().toString());
		ChaosNetworking.sendToAll(ctx.server(), waypoint(event));
		ctx.server().method_3760().method_43514(
				ChaosText.tr("telrelin.treasure.location",
						spot.get().method_10263(), spot.get().method_10264(), spot.get().method_10260())
						.method_27692(class_124.field_1075), false);
	}

	private static WaypointPayload waypoint(EventInstance event) {
		class_2338 pos = class_2338.method_10092(event.data().method_68080("pos", 0L));
		// This id matches the one removed in end, so the waypoint is cleared for everyone.
		return new WaypointPayload(event.uuid() + "/treasure",
				pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
				"telrelin.waypoint.treasure", false);
	}

	private static class_3218 level(EventInstance event, MinecraftServer server) {
		class_2960 id = class_2960.method_12829(event.data().method_68564("dim", ""));
		// A missing or unparsable "dim" gives null, which tick treats as nothing to do.
		return id == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, id));
	}

	@Override
	public void onPlayerJoin(EventInstance event, class_3222 player) {
		if (event.data().method_10545("pos")) ChaosNetworking.send(player, waypoint(event));
	}

	@Override
	public void tick(EventInstance event, MinecraftServer server) {
		// Checks run every 5 ticks, but the beam of 15 particles at heights 1 to 29 is drawn only
		// every 10.
		if (!event.data().method_10545("pos") || event.remainingTicks() % 5 != 0) return;
		class_3218 level = level(event, server);
		if (level == null) return;
		class_2338 pos = class_2338.method_10092(event.data().method_68080("pos", 0L));
		if (event.remainingTicks() % 10 == 0) {
			for (int y = 1; y < 30; y += 2) {
				level.method_65096(class_2398.field_11207,
						pos.method_10263() + 0.5, pos.method_10264() + y, pos.method_10260() + 0.5,
						1, 0.05, 0.3, 0.05, 0);
			}
		}
		for (class_3222 player : level.method_18456()) {
			if (!player.method_7325() && player.method_5805()
					&& player.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5) <= 9) {
				server.method_3760().method_43514(
						ChaosText.tr("telrelin.treasure.found", player.method_5476())
								.method_27692(class_124.field_1065), false);
				// "pos" is removed before finish, so later ticks and joins no longer see a
				// treasure.
				event.data().method_10551("pos");
				event.finish();
				// Only the first qualifying player found is announced.
				return;
			}
		}
	}

	@Override
	public void end(EventInstance event, MinecraftServer server, EndReason reason) {
		ChaosNetworking.sendToAll(server, WaypointPayload.removal(event.uuid() + "/treasure"));
	}
}
