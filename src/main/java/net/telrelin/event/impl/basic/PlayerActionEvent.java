/*
 * Instant per-player event that calls a supplied action on each target passing the method_5805
 * check when started. The short constructor fixes the tier to BASIC with empty tags, and adapts a
 * player-only action by ignoring the context. The requires call installs a predicate that canRun
 * tests after the base checks.
 */
package net.telrelin.event.impl.basic;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.minecraft.class_3222;

/** One-off action run on each living target, optionally gated by a condition. */
public class PlayerActionEvent extends ChaosEvent {

	private final BiConsumer<class_3222, EventContext> action;
	private Predicate<EventContext> condition = ctx -> true;

	public PlayerActionEvent(String id, Polarity polarity, Consumer<class_3222> action) {
		// Wraps the one-argument action so that both constructors store the same two-argument
		// form.
		this(id, Tier.BASIC, polarity, Set.of(), (player, ctx) -> action.accept(player));
	}

	public PlayerActionEvent(String id, Tier tier, Polarity polarity, Set<String> tags,
			BiConsumer<class_3222, EventContext> action) {
		super(TelreLin.id(id), tier, polarity, EventType.INSTANT, Scope.PER_PLAYER, tags);
		this.action = action;
	}

	/**
	 * Overwrites any earlier condition, so calling it twice keeps only the last predicate.
	 */
	public PlayerActionEvent requires(Predicate<EventContext> condition) {
		this.condition = condition;
		return this;
	}

	@Override
	public boolean canRun(EventContext ctx) {
		return super.canRun(ctx) && condition.test(ctx);
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
		// Each passing target gets its own call with the shared context, and skipped targets get
		// no call.
		for (class_3222 player : ctx.targets()) {
			if (player.method_5805()) {
				action.accept(player, ctx);
			}
		}
	}
}
