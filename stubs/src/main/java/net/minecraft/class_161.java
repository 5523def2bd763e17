// Stand-in for Minecraft's Advancement (class_161): parent, display title/description and criterion names, read from data/<ns>/advancement JSON.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_161 {
	private final Optional<class_2960> parent;
	private final Optional<class_2561> title;
	private final Optional<class_2561> description;
	private final String frame;
	private final boolean announceToChat;
	private final List<String> criteria;

	public class_161(Optional<class_2960> parent, Optional<class_2561> title, Optional<class_2561> description,
			String frame, boolean announceToChat, List<String> criteria) {
		this.parent = parent;
		this.title = title;
		this.description = description;
		this.frame = frame;
		this.announceToChat = announceToChat;
		this.criteria = List.copyOf(criteria);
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
		if (json.has("criteria") && json.get("criteria").isJsonObject()) {
			for (String name : json.getAsJsonObject("criteria").keySet()) {
				criteria.add(name);
			}
		}
		return new class_161(parent, title, description, frame, announce, criteria);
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

}
