/*
 * Timed positive rare event. On start it finds a spot 8 to 20 blocks from each living target,
 * places a loot chest and an entity there, records the spot per player in event data and sends
 * that player a waypoint. onPlayerJoin resends a returning player's waypoint from that record.
 * tick draws a particle column over each chest every 10 ticks while its owner is online in the
 * same dimension, and end removes the shared waypoint id from every client.
 */
package net.telrelin.event.impl.rare;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.WaypointPayload;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * An airdrop: a loot chest lands near each target and a 'supply' waypoint guides them to it.
 * If time runs out the chest stays in the world and the waypoint disappears when the event ends.
 */
public class SupplyDropEvent extends RareEvent {

	private static final class_5321<class_52> LOOT =
			TelreLin.lootTable("event/rare/supply_drop");

	/**
	 * Key of a compound in event.data() that maps each player's UUID string to a compound holding
	 * the chest's packed "pos" and its "dim" id string.
	 */
	private static final String DROPS = "drops";

	public SupplyDropEvent(String id) {
		super(id, Polarity.POSITIVE, EventType.TIMED, Set.of("supply"));
		param("seconds", 90);
	}

	@Override
	public int rollDuration(EventContext ctx) {
		// The length is floored at 10 seconds and converted at 20 ticks per second, so the default
		// 90 gives 1800 ticks.
		return Math.max(10, ctx.params().getInt("seconds")) * 20;
	}

	@Override
	public void start(EventInstance event, EventContext ctx) {
		class_2487 drops = new class_2487();
		for (class_3222 player : ctx.targets()) {
			if (!player.method_5805()) continue;
			class_3218 world = PlayerUtil.level(player);
			Optional<class_2338> spot = SpawnUtil.findSpawnPos(world, player.method_24515(), 8, 20, ctx.random());
			// With no spot found, that player gets no chest, no record and no waypoint.
			if (spot.isEmpty()) continue;

			PlayerUtil.placeLootChest(world, spot.get(), LOOT);
			world.method_8649(new class_1671(world,
					spot.get().method_10263() + 0.5, spot.get().method_10264() + 1, spot.get().method_10260() + 0.5,
					new class_1799(class_1802.field_8639)));

			class_2487 drop = new class_2487();
			drop.method_10544("pos", spot.get().method_10063());
			drop.method_10582("dim", world.method_27983().method_29177().toString());
			drops.method_10566(player.method_5667().toString(), drop);

			sendWaypoint(event, player, spot.get());
		}
		// Written once after the loop, so only players who actually got a chest have an entry.
		event.data().method_10566(DROPS, drops);
	}

	private static String waypointId(EventInstance event) {
		// One id per event, shared by all its players, so the single removal in end clears it
		// everywhere.
		return event.uuid() + "/supply";
	}

	private static void sendWaypoint(EventInstance event, class_3222 player, class_2338 pos) {
		ChaosNetworking.send(player, new WaypointPayload(waypointId(event),
				pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
				"telrelin.waypoint.supply_drop", false));
	}

	@Override
	public void onPlayerJoin(EventInstance event, class_3222 player) {
		class_2487 drop = event.data().method_68568(DROPS).method_68568(player.method_5667().toString());
		// A player without a record has no "pos" here and is sent nothing.
		if (drop.method_10545("pos")) {
			sendWaypoint(event, player, class_2338.method_10092(drop.method_68080("pos", 0L)));
		}
	}

	@Override
	public void tick(EventInstance event, MinecraftServer server) {
		// Counting by remaining ticks, the column is drawn every 10 ticks, twice a second.
		if (event.remainingTicks() % 10 != 0) return;
		class_2487 drops = event.data().method_68568(DROPS);
		for (String key : drops.method_10541()) {
			class_3222 player = server.method_3760().method_14602(UUID.fromString(key));
			class_2487 drop = drops.method_68568(key);
			if (player == null || !player.method_51469().method_27983().method_29177().toString().equals(drop.method_68564("dim", ""))) continue;
			class_2338 pos = class_2338.method_10092(drop.method_68080("pos", 0L));
			class_3218 shaftWorld = PlayerUtil.level(player);
			// Ten particles at heights 1, 3, ..., 19 above the chest form the column.
			for (int y = 1; y < 20; y += 2) {
				shaftWorld.method_65096(class_2398.field_11207,
						pos.method_10263() + 0.5, pos.method_10264() + y, pos.method_10260() + 0.5,
						1, 0.05, 0.3, 0.05, 0);
			}
		}
	}

	@Override
	public void end(EventInstance event, MinecraftServer server, EndReason reason) {
		ChaosNetworking.sendToAll(server, WaypointPayload.removal(waypointId(event)));
	}
}
