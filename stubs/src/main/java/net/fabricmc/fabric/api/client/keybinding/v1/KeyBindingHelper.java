// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key binding to the game's options (each translation key once).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	private static final Set<String> REGISTERED = new LinkedHashSet<>();

	private KeyBindingHelper() {
	}

	public static synchronized class_304 registerKeyBinding(class_304 binding) {
		if (!REGISTERED.add(binding.method_1431())) {
			throw new IllegalArgumentException("Key binding " + binding.method_1431() + " is already registered");
		}
		return binding;
	}
}
