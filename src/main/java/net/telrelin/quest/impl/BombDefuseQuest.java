/*
 * Places one bomb block near each target player and stores its packed position and dimension id in
 * that player's quest data. Breaking exactly that block completes the quest, and particles above
 * each armed bomb mark it once per second. When the timer expires, every bomb still armed for a
 * running participant is removed and replaced by an explosion; any other end only clears the
 * bombs. The base class then fails anyone still running, and the shared waypoint is dropped.
 */
package net.telrelin.quest.impl;

import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A TNT bomb is hidden somewhere nearby. Find it and break it before the timer
 * runs out, or it explodes.
 */
public class BombDefuseQuest extends QuestEvent {
	public BombDefuseQuest(String path) {
		super(path, Tier.RARE, 60);
	}

	/**
	 * One waypoint id per instance, shared by all its players, so a single removeWaypoint call in
	 * end clears every marker.
	 */
	private String waypointId(EventInstance event) {
		return event.uuid() + "/bomb";
	}

	@Override
	protected int rollGoal(EventContext ctx) {
		// No numeric target, so progress never reaches a goal; breaking the bomb is the only way
		// to complete.
		return 0;
	}

	@Override
	protected void setup(EventInstance event, EventContext ctx) {
		for (class_3222 player : ctx.targets()) {
			class_3218 level = PlayerUtil.level(player);
			// If no position is found, the player gets no "bomb" key: they cannot complete, see no
			// particles, and fail on expiry.
			SpawnUtil.findSpawnPos(level, player.method_24515(), 15, 30, ctx.random()).ifPresent(
					pos -> {
						level.method_8501(pos, class_2246.field_10375.method_9564());
						class_2487 data = playerData(event, player.method_5667());
						data.method_10544("bomb", pos.method_10063());
						data.method_10582("dim", level.method_27983().method_29177().toString());
						QuestUtil.waypoint(player, waypointId(event), pos, "telrelin.waypoint.bomb");
					});
		}
	}

	@Override
	public void onBlockBroken(EventInstance event, class_3222 player, class_2338 pos,
			class_2680 state) {
		class_2487 data = playerData(event, player.method_5667());
		// Only the packed position is compared, not the dimension; complete ignores players who
		// are no longer running, so a second break does nothing.
		if (data.method_10545("bomb")
				&& data.method_68080("bomb", 0L) == pos.method_10063()) {
			complete(event, player);
		}
	}

	@Override
	public void tick(EventInstance event, MinecraftServer server) {
		if (event.remainingTicks() % 20 != 0) {
			return;
		}
		for (UUID participant : event.participants()) {
			class_3222 player = server.method_3760().method_14602(participant);
			class_2487 data = playerData(event, participant);
			if (player == null || state(event, participant) != QuestProgressPayload.RUNNING
					|| !data.method_10545("bomb")) {
				continue;
			}
			// Particles above the bomb mark its position
			class_2338 pos = class_2338.method_10092(data.method_68080("bomb", 0L));
			class_3218 level = PlayerUtil.level(player);
			// Only a player in the bomb's dimension gets them.
			if (!level.method_27983().method_29177().toString().equals(data.method_68564("dim", ""))) {
				continue;
			}
			// The offsets center the particles on the block and lift them 1.1 above its base.
			level.method_65096(class_2398.field_11251, pos.method_10263() + 0.5,
					pos.method_10264() + 1.1, pos.method_10260() + 0.5, 4, 0.2, 0.1, 0.2, 0.01);
		}
	}

	@Override
	public void end(EventInstance event, MinecraftServer server, EndReason reason) {
		// This runs before super.end, so states are still RUNNING here; if the base class had
		// already failed them, no bomb would explode.
		if (reason == EndReason.EXPIRED) {
			// Timer ran out: detonate the still-armed bomb
			for (UUID participant : event.participants()) {
				class_2487 data = playerData(event, participant);
				if (state(event, participant) == QuestProgressPayload.RUNNING && data.method_10545("bomb")) {
					// Starts from a fixed level and switches to the loaded level whose id equals
					// the stored dim string; unlike the base class, the owner need not be online.
					class_3218 level = server.method_3847(class_1937.field_25179);
					for (class_3218 candidate : server.method_3738()) {
						if (candidate.method_27983().method_29177().toString()
								.equals(data.method_68564("dim", ""))) {
							level = candidate;
						}
					}
					class_2338 pos = class_2338.method_10092(data.method_68080("bomb", 0L));
					// Explodes only if the block there is still the bomb block, and removes that
					// block first.
					if (level != null && level.method_8320(pos).method_27852(class_2246.field_10375)) {
						level.method_8650(pos, false);
						level.method_8437(null, pos.method_10263() + 0.5, pos.method_10264(),
								pos.method_10260() + 0.5, 3.0F, class_1937.class_7867.field_40891);
					}
				}
			}
		} else {
			// Ended early: remove any bomb still in place
			for (UUID participant : event.participants()) {
				class_2487 data = playerData(event, participant);
				if (!data.method_10545("bomb")) {
					continue;
				}
				for (class_3218 level : server.method_3738()) {
					class_2338 pos = class_2338.method_10092(data.method_68080("bomb", 0L));
					if (level.method_27983().method_29177().toString()
							.equals(data.method_68564("dim", ""))
							&& level.method_8320(pos).method_27852(class_2246.field_10375)) {
						level.method_8650(pos, false);
					}
				}
			}
		}
		super.end(event, server, reason);
		QuestUtil.removeWaypoint(server, waypointId(event));
	}
}
