// Stand-in for Minecraft's Language (class_2477): en_us translations read from every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.ClasspathResources;

public class class_2477 {
	private static volatile class_2477 instance;

	private final Map<String, String> translations;

	public class_2477(Map<String, String> translations) {
		this.translations = Map.copyOf(translations);
	}

	/** getInstance(): loaded from the classpath on first use */
	public static class_2477 method_10517() {
		class_2477 lang = instance;
		if (lang == null) {
			synchronized (class_2477.class) {
				if (instance == null) {
					instance = new class_2477(loadClasspath());
				}
				lang = instance;
			}
		}
		return lang;
	}

	/** Reads the lang files again (e.g. after resources changed). */
	public static void reload() {
		instance = new class_2477(loadClasspath());
	}

	/** get(key, fallback); vanilla item/block/entity/effect names (not in the lang files here) read as their id in Title Case */
	public String method_4679(String key, String fallback) {
		String found = translations.get(key);
		return found != null ? found : key.matches("(item|block|entity|effect)\\.minecraft\\.[a-z0-9_]+") ? titleCase(key.substring(key.lastIndexOf('.') + 1)) : fallback;
	}

	/** diamond_sword → Diamond Sword */
	private static String titleCase(String id) {
		StringBuilder out = new StringBuilder();
		for (String word : id.split("_")) {
			out.append(out.isEmpty() ? "" : " ").append(word.isEmpty() ? "" : Character.toUpperCase(word.charAt(0)) + word.substring(1));
		}
		return out.toString();
	}

	/** get(key): the translation or the key itself */
	public String method_48307(String key) {
		return method_4679(key, key);
	}

	/** hasTranslation(key) */
	public boolean method_4678(String key) {
		return translations.containsKey(key);
	}

	private static Map<String, String> loadClasspath() {
		Map<String, String> map = new HashMap<>();
		for (URL url : findLangFiles()) {
			try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : json.entrySet()) {
					if (e.getValue().isJsonPrimitive()) {
						map.put(e.getKey(), e.getValue().getAsString());
					}
				}
			} catch (Exception e) {
				System.err.println("[lang] could not read " + url + ": " + e);
			}
		}
		return map;
	}

	/** Every assets/<namespace>/lang/en_us.json on the class path. */
	private static List<URL> findLangFiles() {
		Set<String> seen = new LinkedHashSet<>();
		List<URL> urls = new ArrayList<>();
		for (String name : ClasspathResources.list("assets", "/lang/", "/lang/en_us.json")) {
			if (name.split("/").length != 4) {
				continue;
			}
			for (URL url : ClasspathResources.find(name)) {
				if (seen.add(url.toString())) {
					urls.add(url);
				}
			}
		}
		return urls;
	}
}
