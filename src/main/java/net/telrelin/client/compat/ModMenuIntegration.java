package net.telrelin.client.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Mod Menu's entry point: the Chaos Mod row gets a config button pointing at {@link LocalSettings}. */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    /**
     * The method reference takes Mod Menu's current screen as the parent to return to.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return LocalSettings::open;
    }
}
