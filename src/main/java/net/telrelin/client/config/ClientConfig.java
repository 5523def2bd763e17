package net.telrelin.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.telrelin.TelreLin;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-only settings in config/telrelin/client.json: sounds and the HUD layout. The field names
 * are the JSON keys; a missing file is written with the defaults.
 */
@Environment(EnvType.CLIENT)
public final class ClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("telrelin").resolve("client.json");

    private static ClientConfig current = new ClientConfig();

    public boolean playSounds = true;
    /** Top-left corner of the HUD lines, in GUI pixels. */
    public int hudX = 4;
    public int hudY = 4;
    public boolean showCountdown = true;
    public boolean showActiveEvents = true;
    public boolean showRoulette = true;

    public static ClientConfig get() {
        return current;
    }

    /** Reads the file (written back with any missing keys); a broken file is left alone. */
    public static void load() {
        try {
            Files.createDirectories(FILE.getParent());
            ClientConfig loaded = new ClientConfig();
            if (Files.exists(FILE)) {
                try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                    ClientConfig read = GSON.fromJson(reader, ClientConfig.class);
                    if (read != null) loaded = read;
                }
            }
            current = loaded;
            Files.writeString(FILE, GSON.toJson(loaded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // The settings in use stay as they were.
            TelreLin.LOGGER.error("Failed to load Broken Mayhem client config, keeping the current settings (file was not overwritten)", e);
        }
    }
}
