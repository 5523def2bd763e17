/*
 * Timed per-player event whose behaviour comes entirely from chained hooks. start runs the apply
 * hook on targets. tick passes each online participant that passes its checks, along with the
 * elapsed tick count, to the tick hook. end runs the remove hook on each participant found online,
 * then the optional end hook. onLateEnd also runs remove for the player it is given, and
 * reapplyOnRespawn makes respawn and join run apply again.
 */
package net.telrelin.event.impl.basic;

import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.minecraft.class_1282;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Per-player timed effects with hooks instead of a class per variant. Builders decide what each hook does. */
public class TimedPlayerEvent extends ChaosEvent {

	/**
	 * apply and remove default to no-ops so they can be called without null checks, while the
	 * other hooks default to null and are checked before use.
	 */
	private PlayerHook apply = (i, p) -> {};
	private TickHook tick;
	private PlayerHook remove = (i, p) -> {};
	private BreakHook onBreak;
	private EndHook onEnd;
	private DeathHook onAllowDeath;
	/**
	 * Off unless reapplyOnRespawn is called, and nothing turns it back off.
	 */
	private boolean reapplyOnRespawn;

	public TimedPlayerEvent(String id, Tier tier, Polarity polarity, int min, int max, Set<String> tags) {
		super(TelreLin.id(id), tier, polarity, EventType.TIMED, Scope.PER_PLAYER, tags);
		param("min_seconds", min);
		param("max_seconds", max);
	}

	public TimedPlayerEvent onApply(PlayerHook apply) {
		this.apply = apply;
		return this;
	}

	public TimedPlayerEvent onTick(TickHook tick) {
		this.tick = tick;
		return this;
	}

	public TimedPlayerEvent onRemove(PlayerHook remove) {
		this.remove = remove;
		return this;
	}

	public TimedPlayerEvent onBreak(BreakHook onBreak) {
		this.onBreak = onBreak;
		return this;
	}

	public TimedPlayerEvent onEnd(EndHook onEnd) {
		this.onEnd = onEnd;
		return this;
	}

	/** Gate for player deaths while the event runs. No hook means death is always allowed. */
	public TimedPlayerEvent onAllowDeath(DeathHook onAllowDeath) {
		this.onAllowDeath = onAllowDeath;
		return this;
	}

	@Override
	public boolean allowDeath(EventInstance instance, class_3222 player, class_1282 source) {
		// With no hook, death is allowed; otherwise the hook's answer is returned unchanged.
		return onAllowDeath == null || onAllowDeath.allow(instance, player, source);
	}

	/** Re-runs the apply hook on respawn or join while the timer runs. */
	public TimedPlayerEvent reapplyOnRespawn() {
		this.reapplyOnRespawn = true;
		return this;
	}

	@Override
	public int rollDuration(EventContext ctx) {
		int[] range = ctx.params().getRange("min_seconds", "max_seconds");
		// Clamped to at least 1 tick. For example, a range of 0..0 rolls 0 seconds and becomes 1
		// tick, while 5..8 gives 100 to 160 ticks.
		return Math.max(1, (range[0] + ctx.random().nextInt(range[1] - range[0] + 1)) * 20);
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
		for (class_3222 player : ctx.targets()) {
			if (player.method_5805()) {
				apply.run(instance, player);
			}
		}
	}

	@Override
	public void tick(EventInstance instance, MinecraftServer server) {
		// Without a tick hook, no per-tick work runs at all, not even the player lookups.
		if (tick == null) {
			return;
		}
		// Elapsed ticks since start; for example, a total of 200 with 150 remaining gives an age
		// of 50.
		int age = instance.totalTicks() - instance.remainingTicks();
		for (UUID uuid : instance.participants()) {
			class_3222 player = server.method_3760().method_14602(uuid);
			if (player != null && player.method_5805() && !player.method_7325()) {
				tick.run(instance, player, age);
			}
		}
	}

	@Override
	public void onBlockBroken(EventInstance instance, class_3222 player, class_2338 pos, class_2680 state) {
		if (onBreak != null) {
			onBreak.run(instance, player, pos, state);
		}
	}

	@Override
	public void onPlayerRespawn(EventInstance instance, class_3222 player) {
		// Unlike onPlayerJoin, this path makes no method_5805 check before running apply.
		if (reapplyOnRespawn) {
			apply.run(instance, player);
		}
	}

	@Override
	public void onPlayerJoin(EventInstance instance, class_3222 player) {
		if (reapplyOnRespawn && player.method_5805()) {
			apply.run(instance, player);
		}
	}

	@Override
	public boolean needsLateEnd() {
		return true;
	}

	@Override
	public void onLateEnd(EventInstance instance, class_3222 player) {
		// Runs only the remove hook; the end hook is run by end, once for the whole instance.
		remove.run(instance, player);
	}

	@Override
	public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
		// Participants not found online are skipped. Unlike in tick, remove still runs for players
		// failing the method_5805 or method_7325 checks.
		for (UUID uuid : instance.participants()) {
			class_3222 player = server.method_3760().method_14602(uuid);
			if (player != null) {
				remove.run(instance, player);
			}
		}
		// Runs once, after the remove hook has run for every participant found.
		if (onEnd != null) {
			onEnd.run(instance, server);
		}
	}

	public interface PlayerHook {
		void run(EventInstance instance, class_3222 player);
	}

	public interface TickHook {
		void run(EventInstance instance, class_3222 player, int age);
	}

	public interface BreakHook {
		void run(EventInstance instance, class_3222 player, class_2338 pos, class_2680 state);
	}

	public interface DeathHook {
		boolean allow(EventInstance instance, class_3222 player, class_1282 source);
	}

	public interface EndHook {
		void run(EventInstance instance, MinecraftServer server);
	}
}
