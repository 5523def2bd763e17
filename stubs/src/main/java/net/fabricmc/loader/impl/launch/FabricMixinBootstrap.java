// Stand-in for Fabric Loader's FabricMixinBootstrap: starts Mixin with every mod's mixin configs (from fabric.mod.json), server side, in the DEFAULT phase.
package net.fabricmc.loader.impl.launch;

import java.lang.reflect.Method;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.knot.KnotClassLoader;
import net.fabricmc.loader.impl.launch.knot.MixinServiceKnot;
import net.fabricmc.loader.impl.launch.knot.MixinServiceKnotBootstrap;

public final class FabricMixinBootstrap {
	private static boolean initialized;

	private FabricMixinBootstrap() {
	}

	/** Once, before the first game class loads; without the Knot class loader nothing would apply the mixins, so it says so. */
	public static synchronized void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		if (!(FabricMixinBootstrap.class.getClassLoader() instanceof KnotClassLoader)) {
			System.out.println("[host] mixins not applied: start Java with -Djava.system.class.loader=" + KnotClassLoader.class.getName());
			return;
		}
		List<String> configs = FabricLoaderImpl.INSTANCE.mods().stream().flatMap(mod -> mod.mixinConfigs().stream()).toList();
		// Mixin's own services (LaunchWrapper, ModLauncher) are listed first in its jar: name the Knot ones, as Fabric's Knot does.
		System.setProperty("mixin.bootstrapService", MixinServiceKnotBootstrap.class.getName());
		System.setProperty("mixin.service", MixinServiceKnot.class.getName());
		MixinBootstrap.init();
		configs.forEach(Mixins::addConfiguration);
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
		try {
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot reach Mixin's DEFAULT phase", e);
		}
	}
}
