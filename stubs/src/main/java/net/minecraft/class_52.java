// Stand-in for Minecraft's LootTable (class_52): pools of weighted entries read from data/<ns>/loot_table/<path>.json, rolled into stacks.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public final class class_52 {
	/** EMPTY: rolls nothing */
	public static final class_52 field_948 = new class_52(List.of(), List.of());

	private static final Map<class_2960, class_52> LOADED = new ConcurrentHashMap<>();

	private final List<Pool> pools;
	private final List<JsonObject> functions;

	private class_52(List<Pool> pools, List<JsonObject> functions) {
		this.pools = pools;
		this.functions = functions;
	}

	// --- loading ------------------------------------------------------------

	/** The table for this key, read once from the classpath; EMPTY when there is no such file. */
	public static class_52 load(class_5321<class_52> key) {
		return load(key.method_29177());
	}

	public static class_52 load(class_2960 id) {
		// Tables are read lazily from the classpath and cached per id. The game instead loads them
		// from data packs into its registries on each reload.
		return LOADED.computeIfAbsent(id, class_52::read);
	}

	/** Forgets every loaded table, so the next use reads the files again (as /reload does). */
	public static void clearLoaded() {
		LOADED.clear();
	}

	private static class_52 read(class_2960 id) {
		String path = "data/" + id.method_12836() + "/loot_table/" + id.method_12832() + ".json";
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = class_52.class.getClassLoader();
		}
		try (InputStream in = loader.getResourceAsStream(path)) {
			if (in == null) {
				return field_948;
			}
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return parse(JsonParser.parseReader(reader).getAsJsonObject());
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalStateException("Couldn't read loot table " + id + " (" + path + "): " + e.getMessage(), e);
		}
	}

	/** Builds a table from vanilla loot-table JSON. */
	public static class_52 parse(JsonObject json) {
		List<Pool> pools = new ArrayList<>();
		for (JsonElement p : array(json, "pools")) {
			JsonObject pool = p.getAsJsonObject();
			List<Entry> entries = new ArrayList<>();
			for (JsonElement e : array(pool, "entries")) {
				entries.add(Entry.parse(e.getAsJsonObject()));
			}
			pools.add(new Pool(pool.get("rolls"), pool.get("bonus_rolls"), entries, objects(pool, "conditions"),
					objects(pool, "functions")));
		}
		return new class_52(pools, objects(json, "functions"));
	}

	// --- rolling --------------------------------------------------------------

	/** generateLoot(context): rolls with the world's random */
	public ObjectArrayList<class_1799> method_51878(class_8567 context) {
		return generate(context, context.method_51863().method_8409());
	}

	/** Rolls with a random seeded from the given seed (as a loot chest does). */
	public ObjectArrayList<class_1799> generate(class_8567 context, long seed) {
		return generate(context, class_5819.method_43049(seed));
	}

	private ObjectArrayList<class_1799> generate(class_8567 context, class_5819 random) {
		List<class_1799> raw = new ArrayList<>();
		roll(context, random, raw, 0);
		ObjectArrayList<class_1799> out = new ObjectArrayList<>();
		for (class_1799 stack : raw) {
			// Stacks bigger than the item allows come out as several full stacks.
			while (!stack.method_7960()) {
				out.add(stack.method_7971(Math.max(1, stack.method_7914())));
			}
		}
		return out;
	}

	private void roll(class_8567 context, class_5819 random, List<class_1799> out, int depth) {
		if (depth > 16) {
			throw new IllegalStateException("Loot tables nest too deep");
		}
		for (Pool pool : pools) {
			if (!conditionsPass(pool.conditions, random)) {
				continue;
			}
			int rolls = intValue(pool.rolls, random, 1)
					+ (int) Math.floor(floatValue(pool.bonusRolls, random, 0) * context.method_51866());
			for (int r = 0; r < rolls; r++) {
				Entry entry = pick(pool.entries, context, random);
				if (entry == null) {
					continue;
				}
				List<class_1799> rolled = new ArrayList<>();
				switch (entry.type) {
					case "item" -> {
						class_1792 item = class_7923.field_41178.method_63535(entry.id);
						if (item != null && item != class_1802.field_8162) {
							rolled.add(new class_1799(item));
						}
					}
					case "loot_table" -> load(entry.id).roll(context, random, rolled, depth + 1);
					default -> {
					}
				}
				for (class_1799 stack : rolled) {
					stack = apply(entry.functions, stack, context, random);
					stack = apply(pool.functions, stack, context, random);
					stack = apply(functions, stack, context, random);
					if (!stack.method_7960()) {
						out.add(stack);
					}
				}
			}
		}
	}

	private static Entry pick(List<Entry> entries, class_8567 context, class_5819 random) {
		List<Entry> live = new ArrayList<>();
		int total = 0;
		for (Entry e : entries) {
			if (conditionsPass(e.conditions, random)) {
				int w = e.weight(context.method_51866());
				if (w > 0) {
					live.add(e);
					total += w;
				}
			}
		}
		if (total <= 0) {
			return null;
		}
		int roll = random.method_43048(total);
		for (Entry e : live) {
			roll -= e.weight(context.method_51866());
			if (roll < 0) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Only random_chance is checked in this stub, and any other condition type passes. The game
	 * evaluates every condition type, such as killed_by_player or match_tool.
	 */
	private static boolean conditionsPass(List<JsonObject> conditions, class_5819 random) {
		for (JsonObject c : conditions) {
			String type = stripNamespace(c.has("condition") ? c.get("condition").getAsString() : "");
			if (type.equals("random_chance") && random.method_43057() >= floatValue(c.get("chance"), random, 1)) {
				return false;
			}
		}
		return true;
	}

	// --- functions ------------------------------------------------------------

	private static class_1799 apply(List<JsonObject> functions, class_1799 stack, class_8567 context,
			class_5819 random) {
		for (JsonObject f : functions) {
			if (stack.method_7960() || !conditionsPass(objects(f, "conditions"), random)) {
				continue;
			}
			String name = stripNamespace(f.get("function").getAsString());
			switch (name) {
				case "set_count" -> {
					int count = intValue(f.get("count"), random, 1);
					boolean add = f.has("add") && f.get("add").getAsBoolean();
					stack.method_7939(Math.max(0, add ? stack.method_7947() + count : count));
				}
				// The add flag of set_damage is ignored here, so the damage is always set and
				// never added to the current damage as the game can.
				case "set_damage" -> {
					if (stack.method_7963()) {
						float fraction = floatValue(f.get("damage"), random, 1);
						stack.method_7974(Math.round((1.0F - fraction) * stack.method_7936()));
					}
				}
				case "enchant_with_levels" -> class_1890.method_60133(random, stack,
						intValue(f.get("levels"), random, 1), context.method_51863().method_30349(), Optional.empty());
				case "enchant_randomly" -> enchantRandomly(stack, context, random);
				case "set_enchantments" -> {
					JsonObject levels = f.getAsJsonObject("enchantments");
					for (Map.Entry<String, JsonElement> e : levels.entrySet()) {
						class_6880<class_1887> entry = class_1893.byId(class_2960.method_60654(e.getKey()));
						if (entry != null) {
							stack.method_7978(entry, intValue(e.getValue(), random, 1));
						}
					}
				}
				case "set_name" -> stack.method_57379(class_9334.field_49631, text(f.get("name")));
				case "set_potion" -> {
					class_1842 potion = class_7923.field_41179.method_63535(class_2960.method_60654(f.get("id").getAsString()));
					if (potion != null) {
						stack.method_57379(class_9334.field_49651, new class_1844(class_7923.field_41179.method_47983(potion)));
					}
				}
				// Any function outside these cases throws here, whereas the game supports many
				// more, such as explosion_decay or set_components.
				default -> throw new IllegalStateException("Unsupported loot function " + name);
			}
		}
		return stack;
	}

	/**
	 * This stub ignores the function's options list and draws the level from 1 instead of the
	 * enchantment's minimum level. It also leaves a book as a book, where the game turns it into
	 * an enchanted book.
	 */
	private static void enchantRandomly(class_1799 stack, class_8567 context, class_5819 random) {
		class_2378<class_1887> registry = context.method_51863().method_30349().method_30530(class_7924.field_41265);
		List<class_1887> fitting = registry.method_10220().filter(e -> e.method_60123(stack)).toList();
		if (fitting.isEmpty()) {
			return;
		}
		class_1887 picked = fitting.get(random.method_43048(fitting.size()));
		stack.method_7978(registry.method_47983(picked), 1 + random.method_43048(picked.method_8183()));
	}

	/**
	 * Only a plain string, a translate key or a text field is read here. Styling, translation
	 * arguments and extra parts of the name are dropped, which the game keeps.
	 */
	private static class_2561 text(JsonElement json) {
		if (json.isJsonPrimitive()) {
			return class_2561.method_43470(json.getAsString());
		}
		JsonObject o = json.getAsJsonObject();
		if (o.has("translate")) {
			return class_2561.method_43471(o.get("translate").getAsString());
		}
		return class_2561.method_43470(o.has("text") ? o.get("text").getAsString() : "");
	}

	// --- number providers -----------------------------------------------------

	private static int intValue(JsonElement json, class_5819 random, int fallback) {
		if (json != null && json.isJsonObject() && isUniform(json.getAsJsonObject())) {
			// A whole-number roll takes each whole number from min to max equally often.
			JsonObject o = json.getAsJsonObject();
			int min = intValue(o.get("min"), random, 0);
			int max = intValue(o.get("max"), random, min);
			return max <= min ? min : min + random.method_43048(max - min + 1);
		}
		return Math.round(floatValue(json, random, fallback));
	}

	private static float floatValue(JsonElement json, class_5819 random, float fallback) {
		if (json == null || json.isJsonNull()) {
			return fallback;
		}
		if (json.isJsonPrimitive()) {
			return json.getAsFloat();
		}
		JsonObject o = json.getAsJsonObject();
		if (isUniform(o)) {
			float min = floatValue(o.get("min"), random, 0);
			float max = floatValue(o.get("max"), random, min);
			return min + random.method_43057() * (max - min);
		}
		String type = stripNamespace(o.get("type").getAsString());
		switch (type) {
			case "constant" -> {
				return o.get("value").getAsFloat();
			}
			case "binomial" -> {
				int n = intValue(o.get("n"), random, 0);
				float p = floatValue(o.get("p"), random, 0);
				int hits = 0;
				for (int i = 0; i < n; i++) {
					if (random.method_43057() < p) {
						hits++;
					}
				}
				return hits;
			}
			// Providers such as score, storage or enchantment_level throw in this stub, though the
			// game supports them.
			default -> throw new IllegalStateException("Unsupported number provider " + type);
		}
	}

	private static boolean isUniform(JsonObject o) {
		return !o.has("type") || stripNamespace(o.get("type").getAsString()).equals("uniform");
	}

	// --- json helpers -----------------------------------------------------------

	private static String stripNamespace(String id) {
		return id.startsWith("minecraft:") ? id.substring("minecraft:".length()) : id;
	}

	private static JsonArray array(JsonObject json, String key) {
		return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
	}

	private static List<JsonObject> objects(JsonObject json, String key) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : array(json, key)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private record Pool(JsonElement rolls, JsonElement bonusRolls, List<Entry> entries, List<JsonObject> conditions,
			List<JsonObject> functions) {
	}

	private record Entry(String type, class_2960 id, int weight, int quality, List<JsonObject> conditions,
			List<JsonObject> functions) {
		static Entry parse(JsonObject json) {
			String type = stripNamespace(json.get("type").getAsString());
			class_2960 id = null;
			if (json.has("name")) {
				id = class_2960.method_60654(json.get("name").getAsString());
			} else if (json.has("value") && json.get("value").isJsonPrimitive()) {
				id = class_2960.method_60654(json.get("value").getAsString());
			}
			if ((type.equals("item") || type.equals("loot_table")) && id == null) {
				throw new IllegalStateException("Loot entry of type " + type + " without name/value");
			}
			// Entry types such as tag, alternatives, group or sequence throw here, while the game
			// supports them.
			if (!type.equals("item") && !type.equals("loot_table") && !type.equals("empty")) {
				throw new IllegalStateException("Unsupported loot entry type " + type);
			}
			int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
			int quality = json.has("quality") ? json.get("quality").getAsInt() : 0;
			return new Entry(type, id, weight, quality, objects(json, "conditions"), objects(json, "functions"));
		}

		int weight(float luck) {
			return Math.max(0, (int) Math.floor(weight + quality * luck));
		}
	}
}
