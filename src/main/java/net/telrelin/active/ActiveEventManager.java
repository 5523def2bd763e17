/*
 * Runs the life of chaos events against the active list kept in ChaosSavedData. start builds an
 * EventInstance, hands it to the event, stores it when it lasts, records history and announces it.
 * tick counts each instance down and ends the finished ones, and stop ends them on demand. Game
 * hooks are fanned out to running instances, each loop working on a copy of the list so handlers
 * may start or stop events. Endings that need players present leave offline participants in the
 * pending list, which onJoin replays when they return.
 */
package net.telrelin.active;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.config.ChaosConfig;
import net.telrelin.data.ChaosSavedData;
import net.telrelin.data.HistoryEntry;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.network.ActiveEventsPayload;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.EventEntry;
import net.telrelin.network.EventStartedPayload;
import net.telrelin.targeting.PlayerTargeting;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ActiveEventManager {

	private final ChaosServer chaos;

	public ActiveEventManager(ChaosServer chaos) { this.chaos = chaos; }

	private MinecraftServer server() { return chaos.server(); }
	private ChaosSavedData data() { return chaos.data(); }

	/**
	 * Returns the saved list itself, so changes made by callers reach the saved state directly.
	 */
	public List<EventInstance> running() { return data().active; }

	public List<class_3222> targetsFor(ChaosEvent event) {
		return PlayerTargeting.targets(server(), event.isLasting());
	}

	/**
	 * A fresh context is built on each call, carrying the event's configured params and
	 * ChaosServer's shared Random.
	 */
	public EventContext context(ChaosEvent event, List<class_3222> targets) {
		return new EventContext(server(), targets, ChaosConfig.params(event), chaos.random());
	}

	// An event is incompatible with itself and with any running event sharing a tag.
	public boolean isCompatible(ChaosEvent event) {
		// Example: a running event tagged {fire, weather} blocks a candidate tagged {weather}. A
		// running id that is no longer registered is checked only by id.
		for (EventInstance running : data().active) {
			if (running.eventId().equals(event.id())) return false;
			ChaosEvent active = EventRegistry.get(running.eventId());
			if (active != null && active.tags().stream().anyMatch(event.tags()::contains)) return false;
		}
		return true;
	}

	/**
	 * Compatibility is checked first, so canRun is never called for an event that a running one
	 * blocks.
	 */
	public boolean canStart(ChaosEvent event, List<class_3222> targets) {
		return isCompatible(event) && event.canRun(context(event, targets));
	}

	public EventInstance start(ChaosEvent event, List<class_3222> targets) {
		return start(event, targets, false);
	}

	/**
	 * exclusive sets a flag in the instance data so onJoin adds only the instance's own
	 * participants back.
	 */
	public EventInstance start(ChaosEvent event, List<class_3222> targets, boolean exclusive) {
		EventContext ctx = context(event, targets);
		int duration;
		try {
			// Lasting events get at least one tick, so a rolled 0 or -5 becomes 1; one-shot events
			// use 0.
			duration = event.isLasting() ? Math.max(1, event.rollDuration(ctx)) : 0;
		} catch (RuntimeException ex) {
			TelreLin.LOGGER.error("Chaos event {} could not roll its duration (check events.json)", event.id(), ex);
			// A failed roll returns an unstored zero-length instance without calling start,
			// recording history or announcing.
			return new EventInstance(event.id(), 0);
		}
		EventInstance instance = new EventInstance(event.id(), duration);
		targets.forEach(p -> instance.participants().add(p.method_5667()));
		if (exclusive) {
			instance.data().method_10556(EXCLUSIVE, true);
		}

		try {
			event.start(instance, ctx);
		} catch (Exception ex) {
			TelreLin.LOGGER.error("Chaos event {} failed to start", event.id(), ex);
			// A failed start ends with STOPPED, which skips the survival reward, and returns
			// before history, the announcement and the sync.
			safeEnd(event, instance, EndReason.STOPPED);
			return instance;
		}
		// Only instances with a duration are stored. One-shot events (0) still get history,
		// advancements, the announcement and a sync.
		if (duration > 0) {
			data().active.add(instance);
			data().method_80();
		}

		ChaosConfig.Common config = ChaosConfig.common();
		data().addRecent(event.id().toString(), config.antiRepeat);
		data().addHistory(new HistoryEntry(server().method_30002().method_75260(), System.currentTimeMillis(),
			event.id().toString(), event.tier().key(), event.polarity().key(), targets.size()), config.historySize);
		// Advancement hooks run only for the targets chosen at start, not for players who join
		// later.
		for (class_3222 player : targets) ChaosAdvancements.onEvent(player, event);

		announce(event, duration);
		syncActive();
		TelreLin.LOGGER.info("Chaos event {} started for {} player(s)", event.id(), targets.size());
		return instance;
	}

	private void announce(ChaosEvent event, int duration) {
		// The tier label takes the tier colour and the description takes field_1080. The message
		// is broadcast in chat and also sent to all players as an EventStartedPayload.
		class_2561 tier = ChaosText.tr("telrelin.tier." + event.tier().key()).method_54663(event.tier().color());
		class_2561 message = ChaosText.tr("telrelin.chat.event", tier, event.coloredName(),
			event.description().method_27692(class_124.field_1080));
		server().method_3760().method_43514(message, false);
		ChaosNetworking.sendToAll(server(), new EventStartedPayload(entry(event), duration));
	}

	/**
	 * Key of the boolean flag that start writes into the instance data and onJoin reads.
	 */
	private static final String EXCLUSIVE = "exclusive";

	public void tick() {
		boolean changed = false;
		// Endings run after the loop so ending events never see the list mid-iteration.
		Iterator<EventInstance> iterator = data().active.iterator();
		List<Runnable> endings = new ArrayList<>();
		while (iterator.hasNext()) {
			EventInstance instance = iterator.next();
			ChaosEvent event = EventRegistry.get(instance.eventId());
			// Instances whose event id is no longer registered are dropped without an end call.
			if (event == null) { iterator.remove(); changed = true; continue; }
			// The countdown runs before event.tick, so the isFinished check below already sees
			// this tick's decrement.
			instance.tickDown();
			try {
				event.tick(instance, server());
			} catch (RuntimeException ex) {
				TelreLin.LOGGER.error("Chaos event {} failed while running and was stopped", event.id(), ex);
				// A throwing event is marked finished, so the check below removes and ends it.
				instance.finish();
			}
			if (instance.isFinished()) {
				iterator.remove();
				// Finished instances end with EXPIRED, which in safeEnd also grants the survival
				// rewards.
				endings.add(() -> safeEnd(event, instance, EndReason.EXPIRED));
				changed = true;
			}
		}
		endings.forEach(Runnable::run);
		// Running events are saved once a second even when nothing ended.
		if (changed) {
			data().method_80();
			syncActive();
		} else if (!data().active.isEmpty() && server().method_3780() % 20 == 0) {
			data().method_80();
		}
	}

	public void dispatchDeath(class_1309 entity, class_1282 source) {
		// Participant death rewards run before the unknown/finished check, so they apply to every
		// instance the player belongs to. Event handlers then see all deaths, not only those of
		// participants.
		for (EventInstance instance : List.copyOf(data().active)) {
			if (entity instanceof class_3222 player
					&& instance.participants().contains(player.method_5667()))
				EconomyRewards.onParticipantDeath(instance, player);
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished()) continue;
			event.onEntityDeath(instance, server(), entity, source);
		}
	}

	/**
	 * Only registered, unfinished instances that list the player as a participant are notified;
	 * the attack, wager, chat, allow-death and block-break dispatchers use the same filter.
	 */
	public void dispatchDamage(class_3222 player, class_1282 source, float amount) {
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished() || !instance.participants().contains(player.method_5667())) continue;
			event.onPlayerDamaged(instance, player, source, amount);
		}
	}

	public void dispatchAttack(class_3222 attacker, class_1309 victim, float amount) {
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished() || !instance.participants().contains(attacker.method_5667())) continue;
			event.onPlayerAttack(instance, attacker, victim, amount);
		}
	}

	public void dispatchCasinoWager(class_3222 player, long bet) {
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished() || !instance.participants().contains(player.method_5667())) continue;
			event.onCasinoWager(instance, player, bet);
		}
	}

	public void dispatchChat(class_3222 player, String message) {
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished() || !instance.participants().contains(player.method_5667())) continue;
			event.onChat(instance, player, message);
		}
	}

	/**
	 * Stops at the first event that returns false, so later instances are not asked. With no
	 * matching instance the death is allowed.
	 */
	public boolean dispatchAllowDeath(class_3222 player, class_1282 source) {
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished() || !instance.participants().contains(player.method_5667())) continue;
			if (!event.allowDeath(instance, player, source)) return false;
		}
		return true;
	}

	public void dispatchBlockBreak(class_3222 player, class_2338 pos,
			class_2680 state) {
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished() || !instance.participants().contains(player.method_5667())) continue;
			event.onBlockBroken(instance, player, pos, state);
		}
	}

	public void dispatchEntityLoad(class_1297 entity, class_3218 level) {
		// Unlike the player dispatchers, every loaded entity reaches every running instance,
		// whatever its participants.
		if (data().active.isEmpty()) return;
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null || instance.isFinished()) continue;
			event.onEntityLoad(instance, entity, level);
		}
	}

	/** Stops every running instance of the event, or all of them when it is null. */
	public int stop(ChaosEvent event) {
		// Detach the matching rows first, then end them.
		List<EventInstance> stopped = new ArrayList<>();
		// Example: stop(null) with three running instances removes and ends all three and returns
		// 3. An event with none running returns 0 and skips the save and the sync.
		data().active.removeIf(candidate -> {
			boolean match = event == null || candidate.eventId().equals(event.id());
			if (match) stopped.add(candidate);
			return match;
		});
		for (EventInstance instance : stopped) {
			ChaosEvent def = EventRegistry.get(instance.eventId());
			// Instances of unregistered events are removed and counted but not ended.
			if (def != null) safeEnd(def, instance, EndReason.STOPPED);
		}
		if (!stopped.isEmpty()) { data().method_80(); syncActive(); }
		return stopped.size();
	}

	/**
	 * Exceptions from end are logged and swallowed. If end throws, eventSurvived is skipped, but
	 * the late-end handling below still runs.
	 */
	private void safeEnd(ChaosEvent event, EventInstance instance, EndReason reason) {
		try {
			event.end(instance, server(), reason);
			if (reason == EndReason.EXPIRED) EconomyRewards.eventSurvived(event, instance, server());
		} catch (RuntimeException ex) {
			TelreLin.LOGGER.error("Chaos event {} failed to end cleanly", event.id(), ex);
		}
		if (!event.needsLateEnd()) return;
		// Only offline participants are kept; they are handled when they next join.
		instance.participants().removeIf(uuid -> server().method_3760().method_14602(uuid) != null);
		// If every participant is online the instance is simply dropped. Otherwise it is parked in
		// pending holding only the offline UUIDs, since its own participant collection was
		// trimmed.
		if (!instance.participants().isEmpty()) {
			data().pending.add(instance);
			data().method_80();
		}
	}

	/**
	 * Respawn reaches each registered instance the player takes part in, including instances
	 * already marked finished.
	 */
	public void onRespawn(class_3222 player) {
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event != null && instance.participants().contains(player.method_5667())) event.onPlayerRespawn(instance, player);
		}
	}

	public void onJoin(class_3222 player) {
		for (EventInstance pending : List.copyOf(data().pending)) {
			// remove returns false when the player is not listed, so each pending entry is handled
			// at most once per player.
			if (!pending.participants().remove(player.method_5667())) continue;
			ChaosEvent event = EventRegistry.get(pending.eventId());
			if (event != null) {
				try {
					event.onLateEnd(pending, player);
				} catch (RuntimeException ex) {
					TelreLin.LOGGER.error("Chaos event {} failed to undo itself for {}",
						pending.eventId(), player.method_5477().getString(), ex);
				}
			}
			// A pending entry is dropped once its last offline participant has rejoined. The save
			// runs for every entry the player was in, even when the event is no longer registered.
			if (pending.participants().isEmpty()) data().pending.remove(pending);
			data().method_80();
		}
		for (EventInstance instance : List.copyOf(data().active)) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			if (event == null) continue;
			// Spectators are not pulled into running events.
			if (player.method_7325()) continue;
			// Exclusive events only take back their own participants.
			if (instance.data().method_68566(EXCLUSIVE, false) && !instance.participants().contains(player.method_5667())) continue;
			// Any other joiner, including a returning participant, is added to the participants
			// and passed to onPlayerJoin.
			instance.participants().add(player.method_5667());
			event.onPlayerJoin(instance, player);
		}
		// The joining player always receives the current active list, even when nothing is
		// running.
		ChaosNetworking.send(player, activePayload());
	}

	public void syncActive() {
		ChaosNetworking.sendToAll(server(), activePayload());
	}

	private ActiveEventsPayload activePayload() {
		List<ActiveEventsPayload.Active> list = new ArrayList<>();
		for (EventInstance instance : data().active) {
			ChaosEvent event = EventRegistry.get(instance.eventId());
			// Unregistered instances are left out of the payload but stay in the active list.
			if (event != null) list.add(new ActiveEventsPayload.Active(entry(event), instance.remainingTicks(), instance.totalTicks()));
		}
		return new ActiveEventsPayload(list);
	}

	/**
	 * Tier and polarity travel as enum ordinals, so reordering those enums changes the values
	 * clients receive.
	 */
	public static EventEntry entry(ChaosEvent event) {
		return new EventEntry(event.id().toString(), event.tier().ordinal(), event.polarity().ordinal());
	}
}
