package net.telrelin.client.compat;

import java.util.Map;

import net.telrelin.ChaosServer;
import net.telrelin.border.BorderManager;
import net.telrelin.client.screen.ChaosConfigScreen;
import net.telrelin.config.ChaosConfig;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

/**
 * The Mod Menu screen for editing the Chaos Mod settings of the local game. When connected to a
 * remote server, a note is shown on the screen.
 */
@Environment(EnvType.CLIENT)
public final class LocalSettings {

    private LocalSettings() {
    }

    /**
     * Builds the settings screen from the current common JSON and disabled events. Edits come back
     * through save, and the note is empty text unless the game is on a remote server.
     */
    public static class_437 open(class_437 parent) {
        class_310 client = class_310.method_1551();
        // Connected without a running integrated server means a remote server.
        boolean remote = client.method_1562() != null && !client.method_1496();
        return new ChaosConfigScreen(parent,
                ChaosConfig.commonJson(),
                ChaosConfig.disabledEvents(),
                LocalSettings::save,
                remote
                        ? class_2561.method_43471("telrelin.config.local_note").method_27692(class_124.field_1065)
                        : class_2561.method_43473());
    }

    /** Applies the screen's snapshot, on the integrated server's thread when one is running. */
    private static void save(String commonJson, Map<String, Boolean> enabled, boolean touchBorder) {
        // This is null without an integrated server, and then the snapshot is applied at once on
        // the calling thread.
        MinecraftServer server = class_310.method_1551().method_1576();
        // Parsing happens inside the task, so with a server it runs on the server thread too. The
        // border is only reapplied when a server exists and the screen asks for it.
        Runnable apply = () -> {
            var next = ChaosConfig.parseCommon(commonJson);
            ChaosConfig.apply(next, enabled);
            ChaosServer chaos = ChaosServer.get();
            if (server != null && touchBorder) BorderManager.applyAll(server);
            if (chaos != null) chaos.scheduler().syncTimer();
        };
        // Queued on the server's executor so the config change lands between server ticks, not
        // from the screen's thread.
        if (server != null) server.execute(apply);
        else apply.run();
    }
}
