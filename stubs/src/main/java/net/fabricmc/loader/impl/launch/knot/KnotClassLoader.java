// Stand-in for Fabric Loader's Knot class loader: the JVM's system class loader (-Djava.system.class.loader=...) that loads the game and mod classes itself and runs their bytes through the mixin transformer.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class KnotClassLoader extends ClassLoader {
	/** Loaded here, child-first; everything else (the JDK, the mixin library, this package) comes from the parent. */
	private static final String[] GAME = {"net.minecraft.", "net.telrelin.", "net.chaoscore.", "net.fabricmc.", "com.mojang.",
			"com.terraformersmc.", "host."};

	static {
		registerAsParallelCapable();
	}

	public KnotClassLoader(ClassLoader parent) {
		super("knot", parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!isGame(name)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				byte[] bytes;
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) {
						throw new ClassNotFoundException(name);
					}
					bytes = in.readAllBytes();
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
				IMixinTransformer transformer = MixinServiceKnot.transformer;
				if (transformer != null) {
					bytes = transformer.transformClassBytes(name, name, bytes);
				}
				c = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	private static boolean isGame(String name) {
		if (name.startsWith("net.fabricmc.loader.impl.launch.knot.")) {
			return false;
		}
		for (String prefix : GAME) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
