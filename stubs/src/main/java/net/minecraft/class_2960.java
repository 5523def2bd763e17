// Stand-in for Minecraft's Identifier (class_2960): namespace:path id, parsed and compared.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * Holds a validated namespace and path, parses "ns:path" text with minecraft as the namespace when
 * none is given, and orders ids by path first, then namespace.
 */
public final class class_2960 implements Comparable<class_2960> {
	public static final String DEFAULT_NAMESPACE = "minecraft";
	public static final Codec<class_2960> field_25139 = Codec.STRING.comapFlatMap(s -> {
		class_2960 id = method_12829(s);
		return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid resource location: " + s);
	}, class_2960::toString);

	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		if (!isValidNamespace(namespace) || !isValidPath(path)) {
			// Throws IllegalArgumentException here, where Minecraft throws its own
			// InvalidIdentifierException, so code catching that type will not see this error.
			throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
		}
		this.namespace = namespace;
		this.path = path;
	}

	/** of(namespace, path) */
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	/** ofVanilla(path) */
	public static class_2960 method_60656(String path) {
		return new class_2960(DEFAULT_NAMESPACE, path);
	}

	/** of("ns:path"), throwing on a bad id */
	public static class_2960 method_60654(String id) {
		class_2960 parsed = method_12829(id);
		if (parsed == null) {
			throw new IllegalArgumentException("Invalid identifier: " + id);
		}
		return parsed;
	}

	/** tryParse: null when the text is not a valid id */
	public static class_2960 method_12829(String id) {
		if (id == null) {
			return null;
		}
		int colon = id.indexOf(':');
		String ns = colon >= 0 ? id.substring(0, colon) : DEFAULT_NAMESPACE;
		String path = colon >= 0 ? id.substring(colon + 1) : id;
		if (ns.isEmpty()) {
			ns = DEFAULT_NAMESPACE;
		}
		if (!isValidNamespace(ns) || !isValidPath(path)) {
			return null;
		}
		return new class_2960(ns, path);
	}

	private static boolean isValidNamespace(String ns) {
		if (ns == null || ns.isEmpty()) {
			return false;
		}
		for (int i = 0; i < ns.length(); i++) {
			char c = ns.charAt(i);
			if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isValidPath(String path) {
		if (path == null || path.isEmpty()) {
			return false;
		}
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
				return false;
			}
		}
		return true;
	}

	/** getNamespace */
	public String method_12836() {
		return namespace;
	}

	/** getPath */
	public String method_12832() {
		return path;
	}

	/** withPath(path) */
	public class_2960 method_45136(String newPath) {
		return new class_2960(namespace, newPath);
	}

	/** withPrefixedPath(prefix) */
	public class_2960 method_45138(String prefix) {
		return new class_2960(namespace, prefix + path);
	}

	/** toTranslationKey(prefix): "prefix.namespace.path" with slashes turned to dots */
	public String method_42093(String prefix) {
		return prefix + "." + method_42094();
	}

	/** toTranslationKey(): "namespace.path" */
	public String method_42094() {
		return namespace + "." + path.replace('/', '.');
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public int compareTo(class_2960 o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
