// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): a player's advancement progress, kept in <world>/advancements/<uuid>.json; completing one is announced.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Keeps a player's obtained criteria, read lazily from the world's advancements file and rewritten
 * after every grant or revoke. Minecraft's tracker instead saves with the player data and stores
 * when each criterion was obtained.
 */
public class class_2985 {
	private final class_3222 owner;
	private final Map<class_8779, class_167> progress = new HashMap<>();
	/** Obtained criteria by advancement id, as read from the player's file (null until first needed). */
	private Map<String, List<String>> saved;

	public class_2985(class_3222 owner) {
		this.owner = owner;
	}

	/** getProgress(advancement) */
	public class_167 method_12882(class_8779 advancement) {
		return progress.computeIfAbsent(advancement, a -> {
			class_167 p = new class_167(a.criteriaNames());
			saved().getOrDefault(a.comp_1919().toString(), List.of()).forEach(p::method_743);
			return p;
		});
	}

	private Path file() {
		Path world = owner.server().worldDir();
		return world == null ? null : world.resolve("advancements").resolve(owner.method_5667() + ".json");
	}

	private Map<String, List<String>> saved() {
		if (saved == null) {
			saved = new HashMap<>();
			Path file = file();
			try {
				if (file != null && Files.isRegularFile(file)) {
					JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e -> saved.put(e.getKey(),
							e.getValue().getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList()));
				}
			} catch (IOException | RuntimeException e) {
				System.err.println("[advancements] could not read " + file + ": " + e);
			}
		}
		return saved;
	}

	/** Writes the player's advancements file after a change. */
	private void save(class_8779 advancement) {
		List<String> obtained = new ArrayList<>();
		method_12882(advancement).method_734().forEach(obtained::add);
		saved().put(advancement.comp_1919().toString(), obtained);
		Path file = file();
		try {
			if (file != null) {
				Files.createDirectories(file.getParent());
				Files.writeString(file, new Gson().toJson(saved));
			}
		} catch (IOException e) {
			System.err.println("[advancements] could not save " + file + ": " + e);
		}
	}

	/** grantCriterion(advancement, criterion): true when newly obtained; completing it is announced */
	public boolean method_12878(class_8779 advancement, String criterion) {
		class_167 p = method_12882(advancement);
		boolean wasDone = p.method_740();
		if (!p.method_743(criterion)) {
			return false;
		}
		save(advancement);
		if (!wasDone && p.method_740()) {
			// This line goes only to the owner, for any advancement, and gives no rewards;
			// Minecraft grants rewards and broadcasts only for displays that announce to chat.
			owner.method_64398(class_2561.method_43470(owner.method_5477().getString() + " has made the advancement [" + advancement.title().getString() + "]"));
		}
		return true;
	}

	/** The inventory_changed trigger: grants each such criterion whose item predicates all match a stack in the inventory. */
	public void inventoryChanged(class_1661 inventory) {
		for (class_8779 advancement : owner.server().method_3851().method_12893()) {
			advancement.comp_1920().inventoryChanged().forEach((criterion, predicates) -> {
				if (!method_12882(advancement).method_740() && predicates.stream().allMatch(ids -> IntStream.range(0, inventory.method_5439())
						.anyMatch(slot -> ids.contains(inventory.method_5438(slot).method_7909().id().toString())))) {
					method_12878(advancement, criterion);
				}
			});
		}
	}

	/** revokeCriterion(advancement, criterion) */
	public boolean method_12883(class_8779 advancement, String criterion) {
		boolean reset = method_12882(advancement).method_739(criterion);
		save(advancement);
		return reset;
	}
}
