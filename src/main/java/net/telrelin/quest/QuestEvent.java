package net.telrelin.quest;

import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Base for objective challenges. Each quest rolls a goal when it starts, tracks per-player
 * state in the instance data, syncs progress to the client via {@link QuestProgressPayload}, and
 * can pay out {@link EconomyRewards#questCompleted} on success.
 *
 * <p>Per-player state lives under instance data { "players": { uuid: { enrolled, progress, state } } },
 * so each participant is independent; an enrolled player is re-synced on join.
 * States are 0 (active), 1 (completed) and 2 (failed).
 */
public abstract class QuestEvent extends ChaosEvent {
	private static final String PLAYERS = "players", ENROLLED = "enrolled";
	/** The shared quest reward loot table. */
	private static final class_5321<class_52> REWARD = TelreLin.lootTable("event/rare/quest_reward");

	protected QuestEvent(String path, Tier tier, int seconds) {
		this(path, tier, seconds, Set.of("quest"));
	}

	protected QuestEvent(String path, Tier tier, int seconds, Set<String> tags) {
		super(TelreLin.id(path), tier, Polarity.MIXED, EventType.QUEST, Scope.PER_PLAYER, tags);
		param("seconds", seconds);
	}

	// --- identity/objective ---

	/** Lang key of the objective ({@code quest.<namespace>.<path>}). */
	protected String objectiveKey() {
		return "quest." + id().method_12836() + "." + id().method_12832();
	}

	/** Objective key, allowed to vary per instance. */
	protected String objectiveKey(EventInstance event) {
		return objectiveKey();
	}

	/** Extra literal objective text; empty by default. */
	protected String objectiveText(EventInstance event) {
		return "";
	}

	protected String objectiveItem(EventInstance event) {
		return "";
	}

	/** Whether completion also pays the economy quest reward. */
	protected boolean paysChips() {
		return true;
	}

	/** Goal (task amount); 0 for tasks without a numeric target. */
	protected abstract int rollGoal(EventContext ctx);

	/** Optional spawns/placement after enrolment. */
	protected void setup(EventInstance event, EventContext ctx) {
	}

	/** Whether participants still active when the timer expires complete instead of failing. */
	protected boolean successOnExpire() {
		return false;
	}

	@Override
	public int rollDuration(EventContext ctx) {
		// Seconds are floored at 10 and converted at 20 ticks per second, so 60 gives 1200 ticks
		// and 5 gives 200.
		return Math.max(10, ctx.params().getInt("seconds")) * 20;
	}

	// --- lifecycle: roll goal, enrol + set up targets, seed per-player state ---

	@Override
	public void start(EventInstance event, EventContext ctx) {
		// A negative roll is stored as 0. A goal of 0 means progress alone never completes the
		// quest.
		event.data().method_10569("goal", Math.max(0, rollGoal(ctx)));
		// Every target is enrolled before setup runs. state() reports any unenrolled player as
		// failed, so the helpers would ignore them.
		for (class_3222 player : ctx.targets()) {
			playerData(event, player.method_5667()).method_10556(ENROLLED, true);
		}
		// Setup comes before the first sync, so the first payload already carries whatever setup
		// writes, such as the delivery target item.
		setup(event, ctx);
		for (class_3222 player : ctx.targets()) {
			sync(event, player);
		}
	}

	public static int goal(EventInstance event) {
		return event.data().method_68083("goal", 0);
	}

	/**
	 * Both the entry and the players map are always written back. An entry created here is
	 * therefore attached to the instance data. Read-only callers such as progress and state also
	 * leave an entry under that UUID.
	 */
	protected class_2487 playerData(EventInstance event, UUID player) {
		class_2487 all = event.data().method_68568(PLAYERS);
		class_2487 entry = all.method_68568(player.toString());
		all.method_10566(player.toString(), entry);
		event.data().method_10566(PLAYERS, all);
		return entry;
	}

	public int progress(EventInstance event, UUID player) {
		return playerData(event, player).method_68083("progress", 0);
	}

	/** 0 (active), 1 (completed) or 2 (failed); an unenrolled player counts as failed. */
	public int state(EventInstance event, UUID player) {
		class_2487 entry = playerData(event, player);
		// Players who were not targets at start are never active, so setProgress, complete and
		// fail do nothing for them.
		return entry.method_68566(ENROLLED, false) ? entry.method_68083("state", QuestProgressPayload.RUNNING) : QuestProgressPayload.FAILED;
	}

	// --- shared player-state helpers ---

	protected void setProgress(EventInstance event, class_3222 player, int amount) {
		// Only active players move. Completed or failed progress is frozen.
		if (state(event, player.method_5667()) != QuestProgressPayload.RUNNING) {
			return;
		}
		// A negative amount is stored as 0. An unchanged value returns early without a resync.
		int clamped = Math.max(0, amount);
		if (clamped == progress(event, player.method_5667())) {
			return;
		}

		playerData(event, player.method_5667()).method_10569("progress", clamped);
		int goal = goal(event);
		// With goal 5, reaching 5 or more completes the quest; 4 only syncs.
		if (goal > 0 && clamped >= goal) {
			complete(event, player);
		} else {
			sync(event, player);
		}
	}

	protected void complete(EventInstance event, class_3222 player) {
		// This guard makes complete and fail idempotent, so a second call for a finished player is
		// harmless.
		if (state(event, player.method_5667()) != QuestProgressPayload.RUNNING) {
			return;
		}
		// The state is written before rewards and the finish check, so finishIfEveryoneDone counts
		// this player as done.
		playerData(event, player.method_5667()).method_10569("state", QuestProgressPayload.COMPLETED);
		reward(event, player);
		if (paysChips()) {
			EconomyRewards.questCompleted(this, player);
		}
		ChaosAdvancements.onQuestCompleted(player);
		player.method_64398(ChaosText.tr("telrelin.quest.completed", displayName())
				.method_27692(class_124.field_1060));
		sync(event, player);
		// The instance can finish on this call, once no online participant is still active.
		finishIfEveryoneDone(event, player.method_51469().method_8503());
	}

	protected void fail(EventInstance event, class_3222 player) {
		if (state(event, player.method_5667()) != QuestProgressPayload.RUNNING) {
			return;
		}
		playerData(event, player.method_5667()).method_10569("state", QuestProgressPayload.FAILED);
		punish(event, player);
		player.method_64398(ChaosText.tr("telrelin.quest.failed", displayName())
				.method_27692(class_124.field_1061));
		sync(event, player);
		finishIfEveryoneDone(event, player.method_51469().method_8503());
	}

	/** Success reward: the shared quest loot table. */
	protected void reward(EventInstance event, class_3222 player) {
		PlayerUtil.giveLoot(player, REWARD);
	}

	/** Failure punishment: weakness, slowness, hunger. Skipped once "no_punishment" is set. */
	protected void punish(EventInstance event, class_3222 player) {
		// A null event skips the flag check, so the punishment always applies.
		if (event != null && event.data().method_68566("no_punishment", false)) {
			return;
		}
		// Each effect lasts 1200 ticks (one minute). The first two use amplifier 1 and the third
		// uses 0.
		PlayerUtil.effect(player, class_1294.field_5911, 20 * 60, 1);
		PlayerUtil.effect(player, class_1294.field_5909, 20 * 60, 1);
		PlayerUtil.effect(player, class_1294.field_5903, 20 * 60, 0);
	}

	/** Race: the winner completes, everyone else online fails, and the instance finishes. */
	protected void finishRace(EventInstance event, class_3222 winner) {
		MinecraftServer server = winner.method_51469().method_8503();
		server.method_3760().method_43514(ChaosText.tr("telrelin.quest.race_won", winner.method_5476(),
				displayName()).method_27692(class_124.field_1065), false);
		// Losers of a race fail without being punished
		event.data().method_10556("no_punishment", true);
		complete(event, winner);
		// Only online participants are failed here. Offline ones are not failed by this loop.
		for (UUID other : event.participants()) {
			class_3222 player = server.method_3760().method_14602(other);
			if (player != null && player != winner) {
				fail(event, player);
			}
		}
		event.finish();
	}

	protected static void title(class_3222 player, class_2561 main, class_2561 sub) {
		// Sends three packets to this player only, the subtitle before the main title.
		player.field_13987.method_14364(new class_5905(3, 30, 8));
		player.field_13987.method_14364(new class_5903(sub));
		player.field_13987.method_14364(new class_5904(main));
	}

	private void finishIfEveryoneDone(EventInstance event, MinecraftServer server) {
		for (UUID participant : event.participants()) {
			// Offline participants do not hold the instance open. If every participant is offline
			// or done, it finishes.
			if (server.method_3760().method_14602(participant) != null
					&& state(event, participant) == QuestProgressPayload.RUNNING) {
				return;
			}
		}
		event.finish();
	}

	protected void sync(EventInstance event, class_3222 player) {
		ChaosNetworking.send(player, new QuestProgressPayload(id().toString(), objectiveKey(event),
				objectiveItem(event), objectiveText(event), progress(event, player.method_5667()),
				goal(event), state(event, player.method_5667())));
	}

	@Override
	public void onPlayerJoin(EventInstance event, class_3222 player) {
		// Only enrolled players are resynced. Anyone else gets no payload.
		if (playerData(event, player.method_5667()).method_68566(ENROLLED, false)) {
			sync(event, player);
		}
	}

	/**
	 * Unfinished quests of online participants in an expired instance fail - except
	 * {@link #successOnExpire} quests, where they complete. Other end reasons change nothing.
	 */
	@Override
	public void end(EventInstance event, MinecraftServer server, EndReason reason) {
		// Finishing for any other reason leaves every per-player state unchanged.
		if (reason != EndReason.EXPIRED) {
			return;
		}
		for (UUID participant : event.participants()) {
			class_3222 player = server.method_3760().method_14602(participant);
			// Offline participants are skipped and stay active.
			if (player != null && state(event, participant) == QuestProgressPayload.RUNNING) {
				if (successOnExpire()) {
					complete(event, player);
				} else {
					fail(event, player);
				}
			}
		}
	}
}
