package net.telrelin.client;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/** Perturbs the camera rotation each client tick to shake the screen. */
@Environment(EnvType.CLIENT)
public final class ScreenShake {
    private static final Random RANDOM = new Random();

    private ScreenShake() {}

    public static void tick(class_310 client) {
        if (ClientState.shakeTicks <= 0 || client.field_1724 == null || client.method_1493()) return;
        // Intensity fades out over the last second.
        float strength = ClientState.shakeIntensity * Math.min(1f, ClientState.shakeTicks / 20f);
        // Yaw jitters by up to ±strength and pitch by ±strength/2. Example: intensity 0.8 with 10
        // ticks left gives strength 0.4.
        client.field_1724.method_36456(client.field_1724.method_36454() + (RANDOM.nextFloat() - 0.5f) * strength * 2f);
        // The clamp keeps pitch within the vertical view limits.
        client.field_1724.method_36457(Math.clamp(client.field_1724.method_36455() + (RANDOM.nextFloat() - 0.5f) * strength, -90f, 90f));
    }
}
