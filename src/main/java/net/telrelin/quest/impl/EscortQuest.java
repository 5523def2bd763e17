/*
 * Spawns a named villager beside each living target player and records her UUID in that player's
 * quest data. Every 300 ticks, each online running player whose villager is alive in their current
 * level gets two or three random attackers spawned near them and aimed at her. Her death fails her
 * owner's quest, and players still running when the timer expires complete.
 */
package net.telrelin.quest.impl;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Escort the Villager: keep her alive until the timer runs out to complete the quest.
 *
 * <p>Every 15 seconds two or three hostile mobs, each of a random type from {@link #ATTACKERS},
 * spawn near the player and target her. If she dies, the quest fails.
 */
public class EscortQuest extends QuestEvent {
	private static final List<class_1299<? extends class_1308>> ATTACKERS = List.of(
			class_1299.field_6051, class_1299.field_6071, class_1299.field_6054, class_1299.field_6117);
	/**
	 * One generator per quest object, used for wave sizes and attacker types instead of the
	 * context's random.
	 */
	private final Random random = new Random();

	public EscortQuest(String path) {
		super(path, Tier.RARE, 120);
	}

	@Override
	protected int rollGoal(EventContext ctx) {
		return 0;
	}

	@Override
	protected boolean successOnExpire() {
		// Makes expiry a success: every running online participant completes, including one whose
		// villager never spawned.
		return true;
	}

	@Override
	protected void setup(EventInstance event, EventContext ctx) {
		for (class_3222 player : ctx.targets()) {
			if (!player.method_5805()) { continue; }
			class_1308 vip = WorldUtil.spawnFriendly(player, class_1299.field_6077, villager -> {
				villager.method_5665(ChaosText.tr("entity.telrelin.vip").method_27692(class_124.field_1065));
				villager.method_5834(true);
				villager.method_5971();
			});
			// No villager means no "vip" key, so no waves come and nothing fails the quest early.
			if (vip != null) {
				playerData(event, player.method_5667()).method_10582("vip", vip.method_5667().toString());
			}
		}
	}

	@Override
	public void tick(EventInstance event, MinecraftServer server) {
		// Skips the very first tick so no wave spawns at start; with 120 seconds (2400 ticks),
		// waves come at 2100, 1800 and so on.
		if (event.remainingTicks() % 300 != 0 || event.remainingTicks() == event.totalTicks()) {
			return;
		}
		for (UUID participant : event.participants()) {
			class_3222 player = server.method_3760().method_14602(participant);
			if (player == null || state(event, participant) != QuestProgressPayload.RUNNING) { continue; }
			// She is looked up only in the player's current level, so a player in a different
			// dimension from her gets no wave.
			class_1297 vip = vip(event, participant, PlayerUtil.level(player));
			if (vip instanceof class_1308 villager && villager.method_5805()) {
				// nextInt(2) returns 0 or 1, giving 2 or 3 attackers.
				for (int i = 0, count = 2 + random.nextInt(2); i < count; i++) { // waves keep coming
					class_1308 attacker = SpawnUtil.spawnNear(PlayerUtil.level(player), ATTACKERS.get(random.nextInt(ATTACKERS.size())),
						player, 8, 14, class_3730.field_16467, random);
					if (attacker != null) {
						attacker.method_5980(villager);
					}
				}
			}
		}
	}

	private class_1297 vip(EventInstance event, UUID player, class_3218 level) {
		class_2487 data = playerData(event, player);
		String id = data.method_68564("vip", "");
		// An empty stored id returns null without parsing a UUID.
		return id.isEmpty() ? null : level.method_66347(UUID.fromString(id));
	}

	@Override
	public void onEntityDeath(EventInstance event, MinecraftServer server, class_1309 entity,
			class_1282 source) {
		for (UUID participant : event.participants()) {
			// Each entity death is checked against every participant's stored villager UUID
			// string.
			if (entity.method_5667().toString().equals(
					playerData(event, participant).method_68564("vip", ""))) {
				class_3222 player = server.method_3760().method_14602(participant);
				// An offline owner is not told or punished, but the failure is recorded.
				if (player != null) {
					fail(event, player);
				} else {
					playerData(event, participant).method_10569("state", QuestProgressPayload.FAILED);
				}
			}
		}
	}
}
