// Stand-in for Minecraft's GoalSelector (class_1355): runs a mob's goals by priority, lower numbers first, one goal per control.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
	private final List<Entry> goals = new ArrayList<>();
	private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

	/** add(priority, goal) */
	public void method_6277(int priority, class_1352 goal) {
		goals.add(new Entry(priority, goal));
		// The stable sort keeps goals in priority order, with ties in insertion order; Minecraft's
		// GoalSelector keeps insertion order and uses priority only when deciding which goal may
		// take a control.
		goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
	}

	/** remove(goal) */
	public void method_6280(class_1352 goal) {
		for (Entry entry : new ArrayList<>(goals)) {
			if (entry.goal == goal) {
				if (entry.running) {
					stop(entry);
				}
				goals.remove(entry);
			}
		}
	}

	/** removes the goals matching the predicate */
	public void clear(java.util.function.Predicate<class_1352> predicate) {
		for (Entry entry : new ArrayList<>(goals)) {
			if (predicate.test(entry.goal)) {
				method_6280(entry.goal);
			}
		}
	}

	/** getGoals: the goals in priority order */
	public List<class_1352> getGoals() {
		List<class_1352> list = new ArrayList<>();
		for (Entry entry : goals) {
			list.add(entry.goal);
		}
		return list;
	}

	public List<class_1352> getRunningGoals() {
		List<class_1352> list = new ArrayList<>();
		for (Entry entry : goals) {
			if (entry.running) {
				list.add(entry.goal);
			}
		}
		return list;
	}

	/** tick: stop goals that should not continue, start the ones that can, tick the running ones */
	public void method_6275() {
		// Minecraft's GoalSelector also stops goals here that use a disabled control; this stub
		// cannot disable controls.
		for (Entry entry : new ArrayList<>(goals)) {
			if (entry.running && !entry.goal.method_6266()) {
				stop(entry);
			}
		}
		for (Entry entry : new ArrayList<>(goals)) {
			if (!entry.running && canTakeControls(entry) && entry.goal.method_6264()) {
				for (class_1352.class_4134 control : entry.goal.method_6271()) {
					Entry holder = holders.get(control);
					if (holder != null && holder != entry) {
						stop(holder);
					}
					holders.put(control, entry);
				}
				entry.running = true;
				entry.goal.method_6269();
			}
		}
		for (Entry entry : new ArrayList<>(goals)) {
			if (entry.running) {
				entry.goal.method_6268();
			}
		}
	}

	/** stops every running goal */
	public void stopAll() {
		for (Entry entry : new ArrayList<>(goals)) {
			if (entry.running) {
				stop(entry);
			}
		}
	}

	private boolean canTakeControls(Entry entry) {
		for (class_1352.class_4134 control : entry.goal.method_6271()) {
			Entry holder = holders.get(control);
			if (holder != null && holder != entry && (holder.priority <= entry.priority || !holder.goal.method_6267())) {
				return false;
			}
		}
		return true;
	}

	private void stop(Entry entry) {
		entry.running = false;
		entry.goal.method_6270();
		holders.values().removeIf(holder -> holder == entry);
	}

	private static final class Entry {
		final int priority;
		final class_1352 goal;
		boolean running;

		Entry(int priority, class_1352 goal) {
			this.priority = priority;
			this.goal = goal;
		}
	}
}
