// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): the advancements read from every data/<ns>/advancement/**.json on the class path.
package net.minecraft;

import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.ClasspathResources;

/**
 * Advancements are keyed by id in file order; Minecraft loads them from data packs and arranges
 * them into a parent tree.
 */
public class class_2989 {
	private final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

	public class_2989() {
		reload();
	}

	/** Reads the advancement files again. */
	public void reload() {
		advancements.clear();
		for (String name : ClasspathResources.list("data", "/advancement/", ".json")) {
			// data/<namespace>/advancement/<path>.json
			String[] parts = name.split("/", 4);
			if (parts.length < 4 || !parts[2].equals("advancement")) {
				continue;
			}
			String path = parts[3].substring(0, parts[3].length() - ".json".length());
			class_2960 id = class_2960.method_12829(parts[1] + ":" + path);
			String text = ClasspathResources.read(name);
			if (id == null || text == null) {
				continue;
			}
			try {
				advancements.put(id, new class_8779(id, class_161.fromJson(JsonParser.parseString(text).getAsJsonObject())));
			} catch (RuntimeException e) {
				System.err.println("[advancements] could not read " + name + ": " + e);
			}
		}
	}

	/** get(id): the advancement, or null */
	public class_8779 method_12896(class_2960 id) {
		return advancements.get(id);
	}

	/** getAdvancements() */
	public Collection<class_8779> method_12893() {
		return Collections.unmodifiableCollection(advancements.values());
	}
}
