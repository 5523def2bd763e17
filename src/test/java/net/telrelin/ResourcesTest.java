/*
 * Checks that the resources the mod's code relies on are present under src/main/resources. The
 * translation test gathers keys from code literals matched by KEY, from registered events, from
 * the mod's entries in three registries, from enum values, economy services, the FORTUNES count
 * and the trivia answers. It then removes each key that en_us.json holds. The loot and advancement
 * test does the same for table paths and advancement ids against the data folder. Each test calls
 * TestServer.get() first, so the registries and config are loaded before anything is read.
 */
package net.telrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_1747;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.balance.Difficulty;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.LootEvent;
import net.telrelin.event.impl.v12.Basic12Events;
import net.telrelin.item.ChaosItems;
import net.telrelin.quest.impl.TriviaQuest;
import org.junit.jupiter.api.Test;

/** Every key, loot table, advancement and recipe that the code or the game asks for ships in src/main/resources. */
class ResourcesTest {
	/**
	 * Matches a quoted literal made of one of the listed namespaces, a dot, then lower-case
	 * letters, digits, underscores and dots, ending in a letter, digit or underscore. The
	 * lookahead skips a literal followed by +, which is only the start of a key built at runtime.
	 * So "telrelin.tier." fails on its closing dot, and "telrelin.gamble" + x fails on the
	 * lookahead.
	 */
	private static final Pattern KEY = Pattern.compile(
		"\"((?:telrelin|quest|item|block|entity|event|itemGroup|key)\\.[a-z0-9_.]*[a-z0-9_])\"(?!\\s*\\+)");
	/**
	 * Captures the string argument of each lootTable("...") call in the code.
	 */
	private static final Pattern LOOT = Pattern.compile("lootTable\\(\"([^\"]+)\"\\)");
	/**
	 * Captures the quoted second argument of grant(x, "id") when the first argument has no comma
	 * or semicolon. An id passed as a constant is not matched, which is why the test also reads
	 * the ChaosAdvancements fields.
	 */
	private static final Pattern GRANT = Pattern.compile("grant\\([^,;]+, *\"([^\"]+)\"\\)");

	/**
	 * Returns null when the resource is absent, so callers can treat null as "not shipped". An I/O
	 * failure while reading becomes an unchecked exception.
	 */
	private static JsonObject json(String path) {
		try (InputStream in = ResourcesTest.class.getResourceAsStream(path)) {
			return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Walks src/main/java relative to the working directory, so the tests must run from the
	 * project root. The TreeSet drops duplicates and sorts the results, so a failure prints a
	 * stable list.
	 */
	private static Set<String> sourceMatches(Pattern pattern) throws IOException {
		Set<String> found = new TreeSet<>();
		try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
			for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
				// Comments name keys as examples; only code counts.
				String code = Files.readString(file).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
				// Block comments are stripped before line comments. Group 1 is the key or path
				// without its quotes.
				Matcher m = pattern.matcher(code);
				while (m.find()) found.add(m.group(1));
			}
		}
		return found;
	}

	/**
	 * Adds prefix.telrelin.path for each id in the mod's namespace and ignores ids from other
	 * namespaces. For example, telrelin:void_pickaxe under the item prefix gives
	 * item.telrelin.void_pickaxe.
	 */
	private static void addKeys(Set<String> keys, class_2378<?> registry, String prefix) {
		for (class_2960 id : registry.method_10235()) {
			// A block item is named by its block's key.
			if (id.method_12836().equals(TelreLin.MOD_ID) && !(registry.method_63535(id) instanceof class_1747)) {
				keys.add(prefix + ".telrelin." + id.method_12832());
			}
		}
	}

	@Test
	void everyKeyTheCodeUsesIsTranslated() throws Exception {
		TestServer.get();
		Set<String> keys = sourceMatches(KEY);
		// Literals ending in .json are file names the pattern happens to catch. Keys naming
		// minecraft belong to the game, so the mod's lang file need not hold them.
		keys.removeIf(k -> k.endsWith(".json") || k.contains(".minecraft."));
		for (ChaosEvent event : EventRegistry.all()) {
			keys.add(event.translationKey() + ".name");
			keys.add(event.translationKey() + ".desc");
		}
		addKeys(keys, class_7923.field_41178, "item");
		addKeys(keys, class_7923.field_41175, "block");
		addKeys(keys, class_7923.field_41177, "entity");
		for (Polarity polarity : Polarity.values()) keys.add("telrelin.polarity." + polarity.key());
		for (Tier tier : Tier.values()) keys.add("telrelin.tier." + tier.key());
		for (Difficulty difficulty : Difficulty.values()) keys.add("telrelin.difficulty." + difficulty.key());
		for (String service : EconomyConfig.get().services.keySet()) keys.add("telrelin.services." + service);
		// setAccessible lets the test read FORTUNES whatever its access. Its int value is used as
		// the count of fortune keys, numbered from 0, while trivia question keys are numbered from
		// 1 up to the answer count.
		Field fortunes = Basic12Events.class.getDeclaredField("FORTUNES");
		fortunes.setAccessible(true);
		for (int i = 0; i < fortunes.getInt(null); i++) keys.add("telrelin.fortune." + i);
		for (int i = 1; i <= TriviaQuest.ANSWERS.size(); i++) keys.add("quest.telrelin.trivia.q" + i);

		JsonObject lang = json("/assets/telrelin/lang/en_us.json");
		// A variant key such as "telrelin.gamble" is a prefix that the screen completes.
		keys.removeIf(k -> lang.has(k) || lang.keySet().stream().anyMatch(l -> l.startsWith(k + ".")));
		// Comparing with an empty set makes a failure list every key still untranslated.
		assertEquals(Set.of(), keys);
	}

	@Test
	void everyLootTableAndAdvancementTheCodeNamesExists() throws Exception {
		TestServer.get();
		Set<String> tables = sourceMatches(LOOT);
		for (ChaosEvent event : EventRegistry.all()) {
			// Tables are compared by path alone, to match the lookup below, which builds file
			// names under data/telrelin.
			if (event instanceof LootEvent loot) tables.add(loot.lootTable().method_29177().method_12832());
		}
		for (EconomyConfig.Offer offer : EconomyConfig.get().buy) {
			// Buy offers flagged as loot carry a loot table id in their item field.
			if (offer.loot) tables.add(class_2960.method_12829(offer.item).method_12832());
		}
		// The game reads each mob type's default table where one dies: ducks and mallards drop their meat.
		tables.addAll(Set.of("entities/duck", "entities/mallard"));
		// A table counts as present when its JSON resolves on the classpath; its contents are not
		// checked.
		tables.removeIf(path -> json("/data/telrelin/loot_table/" + path + ".json") != null);
		assertEquals(Set.of(), tables);

		Set<String> advancements = sourceMatches(GRANT);
		// Every static String field of ChaosAdvancements is taken as an advancement id, so a new
		// constant is checked without editing this test.
		for (Field field : ChaosAdvancements.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				field.setAccessible(true);
				advancements.add((String) field.get(null));
			}
		}
		// An advancement passes only if its file exists and its criteria object has a criterion
		// named done.
		advancements.removeIf(path -> {
			JsonObject advancement = json("/data/telrelin/advancement/" + path + ".json");
			return advancement != null && advancement.getAsJsonObject("criteria").has("done");
		});
		assertEquals(Set.of(), advancements);
	}

	/** Raw duck cooks into cooked duck, in the game's smelting recipe form, between items the mod registers. */
	@Test
	void rawDuckSmeltsIntoCookedDuck() {
		TestServer.get();
		JsonObject recipe = json("/data/telrelin/recipe/cooked_duck.json");
		assertEquals("minecraft:smelting", recipe.get("type").getAsString());
		// The ingredient is read as a plain id string and the result as an object carrying an id.
		// A recipe written in another layout fails here.
		assertEquals(ChaosItems.RAW_DUCK, class_7923.field_41178.method_63535(class_2960.method_12829(recipe.get("ingredient").getAsString())));
		assertEquals(ChaosItems.COOKED_DUCK, class_7923.field_41178.method_63535(
				class_2960.method_12829(recipe.getAsJsonObject("result").get("id").getAsString())));
	}
}
