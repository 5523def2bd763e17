// Helper of the stand-ins (no Minecraft counterpart): lists resource files (assets/..., data/...) found on the class path, in folders and jars.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathResources {
	private ClasspathResources() {
	}

	private static ClassLoader loader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : ClasspathResources.class.getClassLoader();
	}

	/** Names of the resources under a top folder that contain part and end with suffix, e.g. list("data", "/advancement/", ".json"). */
	public static List<String> list(String root, String part, String suffix) {
		Set<String> names = new LinkedHashSet<>();
		for (String name : allUnder(root)) {
			if (name.contains(part) && name.endsWith(suffix)) {
				names.add(name);
			}
		}
		List<String> sorted = new ArrayList<>(names);
		sorted.sort(null);
		return sorted;
	}

	/** Every copy of a resource on the class path (one per folder or jar holding it). */
	public static List<URL> find(String name) {
		List<URL> out = new ArrayList<>();
		try {
			Enumeration<URL> found = loader().getResources(name);
			while (found.hasMoreElements()) {
				out.add(found.nextElement());
			}
		} catch (IOException ignored) {
		}
		return out;
	}

	/** The text of the first copy of a resource, or null. */
	public static String read(String name) {
		try (InputStream in = loader().getResourceAsStream(name)) {
			return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	private static Set<String> allUnder(String root) {
		Set<String> names = new LinkedHashSet<>();
		try {
			Enumeration<URL> roots = loader().getResources(root);
			while (roots.hasMoreElements()) {
				URL url = roots.nextElement();
				if ("file".equals(url.getProtocol())) {
					Path dir = Path.of(URI.create(url.toString()));
					walk(dir.getParent(), dir, names);
				} else {
					URLConnection conn = url.openConnection();
					if (conn instanceof JarURLConnection jarConn) {
						jarConn.setUseCaches(false);
						try (JarFile jar = jarConn.getJarFile()) {
							jarNames(jar, root, names);
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
		for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
			if (entry.isEmpty()) {
				continue;
			}
			File f = new File(entry);
			if (f.isDirectory()) {
				walk(f.toPath(), f.toPath().resolve(root), names);
			} else if (f.isFile() && f.getName().endsWith(".jar")) {
				try (JarFile jar = new JarFile(f)) {
					jarNames(jar, root, names);
				} catch (IOException ignored) {
				}
			}
		}
		return names;
	}

	private static void walk(Path base, Path dir, Set<String> names) {
		if (!Files.isDirectory(dir)) {
			return;
		}
		try (Stream<Path> files = Files.walk(dir)) {
			files.filter(Files::isRegularFile)
					.forEach(p -> names.add(base.relativize(p).toString().replace(File.separatorChar, '/')));
		} catch (IOException ignored) {
		}
	}

	private static void jarNames(JarFile jar, String root, Set<String> names) {
		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			JarEntry e = entries.nextElement();
			if (!e.isDirectory() && e.getName().startsWith(root + "/")) {
				names.add(e.getName());
			}
		}
	}
}
