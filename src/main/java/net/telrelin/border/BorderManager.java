/*
 * Sets world-border centers and sizes for the overworld, nether and end from config. It can run on
 * every server start or, with applyOnce, only once per save, using a flag kept in the saved data.
 */
package net.telrelin.border;

import net.telrelin.TelreLin;
import net.telrelin.config.ChaosConfig;
import net.telrelin.data.ChaosSavedData;
import net.minecraft.class_1937;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** Configures world border sizes on server start. */
public final class BorderManager {

    private BorderManager() {
    }

    public static void onServerStarted(MinecraftServer server, ChaosSavedData data) {
        ChaosConfig.Border cfg = ChaosConfig.common().border;
        if (!cfg.enabled) {
            return;
        }
        // The flag is written after every applied run, even when applyOnce is off. Turning
        // applyOnce on later therefore skips the next start if any earlier start applied the
        // border.
        if (cfg.applyOnce && data.borderApplied) {
            return;
        }
        applyAll(server);
        data.borderApplied = true;
        data.method_80();
    }

    public static void applyAll(MinecraftServer server) {
        for (class_3218 level : server.method_3738()) {
            double size = defaultSize(level);
            // A size of 0 from defaultSize, or a configured size of 0 or below, leaves that
            // dimension's border untouched.
            if (size > 0) {
                apply(level, size);
            }
        }
    }

    /** Border diameter for a dimension from config, or 0 when untouched. */
    public static double defaultSize(class_3218 level) {
        if (level.method_27983() == class_1937.field_25179) {
            return ChaosConfig.common().border.overworldSize;
        }
        if (level.method_27983() == class_1937.field_25180) {
            return ChaosConfig.netherBorderSize();
        }
        if (level.method_27983() == class_1937.field_25181) {
            return ChaosConfig.endBorderSize();
        }
        return 0;
    }

    public static void apply(class_3218 level, double size) {
        ChaosConfig.Border cfg = ChaosConfig.common().border;
        // Only the nether divides the configured center by 8, so a centerX of 800 becomes 100. The
        // size itself is passed through unscaled.
        double scale = level.method_27983() == class_1937.field_25180 ? 8.0 : 1.0;
        class_2784 border = level.method_8621();
        border.method_11978(cfg.centerX / scale, cfg.centerZ / scale);
        border.method_11969(size);
        TelreLin.LOGGER.info("World border of {} set to {}", level.method_27983(), size);
    }
}
