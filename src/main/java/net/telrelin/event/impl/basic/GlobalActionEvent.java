/*
 * Instant world-scope event that runs one supplied action with the event context when started. An
 * optional predicate set through the chaining requires call is checked together with the base
 * canRun, so both must pass. The default predicate accepts every context.
 */
package net.telrelin.event.impl.basic;

import java.util.Set;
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

/** One-off world-wide action, optionally gated by a condition. */
public class GlobalActionEvent extends ChaosEvent {

	private final Consumer<EventContext> action;
	private Predicate<EventContext> condition = ctx -> true;

	public GlobalActionEvent(String id, Tier tier, Polarity polarity, Set<String> tags, Consumer<EventContext> action) {
		super(TelreLin.id(id), tier, polarity, EventType.INSTANT, Scope.WORLD, tags);
		this.action = action;
	}

	/**
	 * Replaces any earlier condition instead of combining with it, and returns this for chaining.
	 */
	public GlobalActionEvent requires(Predicate<EventContext> condition) {
		this.condition = condition;
		return this;
	}

	@Override
	public boolean canRun(EventContext ctx) {
		// Short-circuits, so the custom condition is tested only after the base checks pass.
		return super.canRun(ctx) && condition.test(ctx);
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
		action.accept(ctx);
	}
}
