// Stand-in for Minecraft's PersistentStateManager (class_26): gets or creates saved states, read from and saved to <dataDir>/<id>.dat with their Codec.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
	private final Path dataDir;
	private final Map<String, class_18> states = new LinkedHashMap<>();
	private final Map<String, class_10741<?>> types = new LinkedHashMap<>();

	/** dataDir may be null for a manager that never touches the disk. */
	public class_26(Path dataDir) {
		this.dataDir = dataDir;
	}

	public Path dataDir() {
		return dataDir;
	}

	private Path file(String id) {
		return dataDir == null ? null : dataDir.resolve(id + ".dat");
	}

	/** getOrCreate(type): the loaded state, the one read from disk, or a fresh one */
	@SuppressWarnings("unchecked")
	public synchronized <T extends class_18> T method_17924(class_10741<T> type) {
		T state = method_20786(type);
		if (state == null) {
			state = type.create();
			method_123(type, state);
		}
		return state;
	}

	/** get(type): the loaded or saved state, or null */
	@SuppressWarnings("unchecked")
	public synchronized <T extends class_18> T method_20786(class_10741<T> type) {
		class_18 loaded = states.get(type.id());
		if (loaded != null) {
			return (T) loaded;
		}
		T read = read(type);
		if (read != null) {
			states.put(type.id(), read);
			types.put(type.id(), type);
		}
		return read;
	}

	/** set(type, state) */
	public synchronized <T extends class_18> void method_123(class_10741<T> type, T state) {
		states.put(type.id(), state);
		types.put(type.id(), type);
	}

	private <T extends class_18> T read(class_10741<T> type) {
		Path file = file(type.id());
		if (file == null || !Files.isRegularFile(file)) {
			return null;
		}
		try {
			class_2487 root = class_2507.method_30613(file);
			class_2520 data = root.method_10580("data");
			if (data == null) {
				return null;
			}
			DataResult<T> result = type.codec().parse(class_2509.field_11560, data);
			if (result.isError()) {
				System.err.println("[saved data] could not read " + file + ": " + result.message());
				return null;
			}
			return result.getOrThrow();
		} catch (IOException | RuntimeException e) {
			System.err.println("[saved data] could not read " + file + ": " + e);
			return null;
		}
	}

	/** save(): writes every dirty state to its file and clears its dirty flag */
	public synchronized void method_125() {
		if (dataDir == null) {
			return;
		}
		for (Map.Entry<String, class_18> e : states.entrySet()) {
			if (e.getValue().method_79()) {
				save(types.get(e.getKey()), e.getValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends class_18> void save(class_10741<T> type, class_18 state) {
		Path file = file(type.id());
		DataResult<class_2520> encoded = type.codec().encodeStart(class_2509.field_11560, (T) state);
		if (encoded.isError()) {
			System.err.println("[saved data] could not save " + type.id() + ": " + encoded.message());
			return;
		}
		class_2487 root = new class_2487();
		root.method_10566("data", encoded.getOrThrow());
		try {
			Files.createDirectories(file.getParent());
			class_2507.method_30614(root, file);
			state.method_78(false);
		} catch (IOException e) {
			System.err.println("[saved data] could not save " + file + ": " + e);
		}
	}
}
