// Stand-in for Mod Menu's ModMenuApi: the `modmenu` entrypoint a mod implements to give its row a config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	/** The factory of the mod's config screen; by default none (it builds null). */
	default ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> null;
	}
}
