// Stand-in for Fabric Loader's FabricLoader: the loaded mods (from fabric.mod.json on the classpath), entrypoints and the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return FabricLoaderImpl.INSTANCE;
	}

	/** The game folder: the working directory, or the system property fabric.gameDir. */
	Path getGameDir();

	/** gameDir/config, created if missing. */
	Path getConfigDir();

	Optional<ModContainer> getModContainer(String id);

	Collection<ModContainer> getAllMods();

	boolean isModLoaded(String id);

	/** Instances of the entrypoint classes declared under key, mods in load order (built-in libraries first). */
	<T> List<T> getEntrypoints(String key, Class<T> type);
}
