// Stand-in for Minecraft's Advancement (class_161): parent, display title/description, criterion names and the item lists of its inventory_changed criteria, read from data/<ns>/advancement JSON.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_161 {
	private final Optional<class_2960> parent;
	private final Optional<class_2561> title;
	private final Optional<class_2561> description;
	private final String frame;
	private final boolean announceToChat;
	private final List<String> criteria;
	private final Map<String, List<Set<String>>> inventoryChanged;

	public class_161(Optional<class_2960> parent, Optional<class_2561> title, Optional<class_2561> description,
			String frame, boolean announceToChat, List<String> criteria, Map<String, List<Set<String>>> inventoryChanged) {
		this.parent = parent;
		this.title = title;
		this.description = description;
		this.frame = frame;
		this.announceToChat = announceToChat;
		this.criteria = List.copyOf(criteria);
		this.inventoryChanged = Map.copyOf(inventoryChanged);
	}

	/** Reads the vanilla advancement JSON form. */
	public static class_161 fromJson(JsonObject json) {
		Optional<class_2960> parent = json.has("parent")
				? Optional.ofNullable(class_2960.method_12829(json.get("parent").getAsString()))
				: Optional.empty();
		Optional<class_2561> title = Optional.empty();
		Optional<class_2561> description = Optional.empty();
		String frame = "task";
		boolean announce = false;
		if (json.has("display") && json.get("display").isJsonObject()) {
			JsonObject display = json.getAsJsonObject("display");
			if (display.has("title")) {
				title = Optional.of(class_5250.fromJson(display.get("title")));
			}
			if (display.has("description")) {
				description = Optional.of(class_5250.fromJson(display.get("description")));
			}
			if (display.has("frame")) {
				frame = display.get("frame").getAsString();
			}
			announce = !display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean();
		}
		List<String> criteria = new ArrayList<>();
		Map<String, List<Set<String>>> inventoryChanged = new HashMap<>();
		if (json.has("criteria") && json.get("criteria").isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
				criteria.add(e.getKey());
				JsonObject criterion = e.getValue().getAsJsonObject();
				if (criterion.get("trigger").getAsString().equals("minecraft:inventory_changed")) {
					// conditions.items: item predicates, each met by a stack of one of its item ids
					List<Set<String>> predicates = new ArrayList<>();
					criterion.getAsJsonObject("conditions").getAsJsonArray("items").forEach(predicate -> predicates.add(Set.copyOf(
							predicate.getAsJsonObject().getAsJsonArray("items").asList().stream().map(JsonElement::getAsString).toList())));
					inventoryChanged.put(e.getKey(), predicates);
				}
			}
		}
		return new class_161(parent, title, description, frame, announce, criteria, inventoryChanged);
	}

	/** parent() */
	public Optional<class_2960> comp_1913() {
		return parent;
	}

	public Optional<class_2561> title() {
		return title;
	}

	public Optional<class_2561> description() {
		return description;
	}

	/** "task", "goal" or "challenge" */
	public String frame() {
		return frame;
	}

	/** Whether earning it is announced in chat (advancements with a display, unless turned off). */
	public boolean announceToChat() {
		return announceToChat;
	}

	/** The criterion names; the advancement is done when all of them are granted. */
	public List<String> criteria() {
		return criteria;
	}

	/** The inventory_changed criteria: for each, the item predicates (item id sets) that must all be met. */
	public Map<String, List<Set<String>>> inventoryChanged() {
		return inventoryChanged;
	}

}
