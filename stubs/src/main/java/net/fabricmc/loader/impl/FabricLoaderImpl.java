// Stand-in helper for Fabric Loader: reads every fabric.mod.json on the classpath, after the built-in mods (game, loader, Fabric API, ChaosCore).
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

	private Map<String, LoadedMod> mods;

	private FabricLoaderImpl() {
	}

	@Override
	public Path getGameDir() {
		return Path.of(System.getProperty("fabric.gameDir", ".")).toAbsolutePath().normalize();
	}

	@Override
	public Path getConfigDir() {
		Path dir = getGameDir().resolve("config");
		try {
			Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot create " + dir, e);
		}
		return dir;
	}

	@Override
	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(modsById().get(id));
	}

	@Override
	public Collection<ModContainer> getAllMods() {
		return List.copyOf(modsById().values());
	}

	@Override
	public boolean isModLoaded(String id) {
		return modsById().containsKey(id);
	}

	/** Every loaded mod, built-ins first, then classpath mods in classpath order. */
	public List<LoadedMod> mods() {
		return List.copyOf(modsById().values());
	}

	private synchronized Map<String, LoadedMod> modsById() {
		if (mods == null) mods = load();
		return mods;
	}

	@Override
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (LoadedMod mod : modsById().values()) {
			for (String className : mod.entrypoints(key)) {
				try {
					Class<?> cls = Class.forName(className, true, classLoader());
					// Only the no-arg constructor is used, unlike Fabric Loader, whose default
					// adapter also takes Class::member values.
					out.add(type.cast(cls.getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException | ClassCastException e) {
					throw new RuntimeException("Cannot create entrypoint " + className + " (" + key + ") of mod " + mod.id(), e);
				}
			}
		}
		return out;
	}

	private static ClassLoader classLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : FabricLoaderImpl.class.getClassLoader();
	}

	private static Map<String, LoadedMod> load() {
		Map<String, LoadedMod> out = new LinkedHashMap<>();
		builtin(out, "java", System.getProperty("java.specification.version"), "Java", Map.of());
		// These version strings are fixed, unlike Fabric Loader, which reads the installed ones.
		builtin(out, "minecraft", "1.21.11", "Minecraft", Map.of());
		builtin(out, "fabricloader", "0.17.2", "Fabric Loader", Map.of());
		builtin(out, "fabric-api", "0.139.4+1.21.11", "Fabric API", Map.of());
		builtin(out, "chaoscore", "1.0.0", "ChaosCore", Map.of("main", List.of("net.chaoscore.ChaosCore")));
		try {
			Enumeration<URL> urls = classLoader().getResources("fabric.mod.json");
			while (urls.hasMoreElements()) {
				LoadedMod mod = read(urls.nextElement());
				if (out.containsKey(mod.id())) throw new IllegalStateException("Duplicate mod id " + mod.id());
				out.put(mod.id(), mod);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot list fabric.mod.json files", e);
		}
		return out;
	}

	private static void builtin(Map<String, LoadedMod> out, String id, String version, String name,
			Map<String, List<String>> entrypoints) {
		out.put(id, new LoadedMod(id, version, name, entrypoints, List.of()));
	}

	private static LoadedMod read(URL url) throws IOException {
		try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			String id = json.get("id").getAsString();
			// A missing version becomes 0.0.0 here, while Fabric Loader rejects the file.
			String version = json.has("version") ? json.get("version").getAsString() : "0.0.0";
			String name = json.has("name") ? json.get("name").getAsString() : id;
			Map<String, List<String>> entrypoints = new LinkedHashMap<>();
			if (json.has("entrypoints")) {
				for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
					List<String> classes = new ArrayList<>();
					for (JsonElement element : entry.getValue().getAsJsonArray()) {
						// An entry's adapter key is ignored here, while Fabric Loader uses it to
						// pick the language adapter.
						classes.add(element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString()
							: element.getAsString());
					}
					entrypoints.put(entry.getKey(), List.copyOf(classes));
				}
			}
			List<String> mixins = new ArrayList<>();
			if (json.has("mixins")) {
				for (JsonElement element : json.getAsJsonArray("mixins")) {
					// An entry's environment is ignored here, so client-only configs load too,
					// while Fabric Loader skips them on a server.
					mixins.add(element.isJsonObject() ? element.getAsJsonObject().get("config").getAsString()
						: element.getAsString());
				}
			}
			return new LoadedMod(id, version, name, entrypoints, List.copyOf(mixins));
		} catch (RuntimeException e) {
			throw new IOException("Bad fabric.mod.json at " + url, e);
		}
	}
}
