// Stand-in helper for Fabric Loader: one mod as read from its fabric.mod.json (or a built-in library mod).
package net.fabricmc.loader.impl;

import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public record LoadedMod(String id, String version, String name, Map<String, List<String>> entrypoints,
		List<String> mixinConfigs) implements ModContainer, ModMetadata {

	@Override
	public ModMetadata getMetadata() {
		return this;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public Version getVersion() {
		return () -> version;
	}

	@Override
	public String getName() {
		return name;
	}

	public List<String> entrypoints(String key) {
		return entrypoints.getOrDefault(key, List.of());
	}
}
