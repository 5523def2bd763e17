/*
 * Turns the event entries sent by the server into styled text, a title overlay, sounds, a particle
 * burst and screen flashes. tier and polarity map raw ordinals to enums, and name, description and
 * tierLabel build translatable text from them. onEventStarted ties these together: it ends any
 * roulette in ClientState, then asks ClientState for a flash or shake. Sounds play only when
 * ClientConfig's playSounds is on, and bursts need a loaded world and player.
 */
package net.telrelin.client;

import net.telrelin.client.config.ClientConfig;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.network.EventEntry;
import net.telrelin.network.EventStartedPayload;
import net.telrelin.network.ScreenShakePayload;
import net.telrelin.sound.ChaosSounds;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_124;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5819;

/** Shared client helpers: tier/polarity styling, titles, sounds and event bursts. */
@Environment(EnvType.CLIENT)
public final class ClientEvents {
    private ClientEvents() {}

    /**
     * entry.tier() is an ordinal into Tier.values(). A negative value, or one at or past the
     * number of constants, falls back to BASIC instead of throwing an index error.
     */
    public static Tier tier(EventEntry entry) {
        Tier[] tiers = Tier.values();
        return entry.tier() >= 0 && entry.tier() < tiers.length ? tiers[entry.tier()] : Tier.BASIC;
    }

    /**
     * Same ordinal lookup as tier, but out-of-range values fall back to MIXED.
     */
    public static Polarity polarity(EventEntry entry) {
        Polarity[] polarities = Polarity.values();
        return entry.polarity() >= 0 && entry.polarity() < polarities.length ? polarities[entry.polarity()] : Polarity.MIXED;
    }

    /** Translation key prefix derived from the event id. */
    private static String key(EventEntry entry) {
        // An id that yields null here gets the shared prefix event.unknown, so its text resolves
        // to event.unknown.name and event.unknown.desc.
        class_2960 id = class_2960.method_12829(entry.id());
        return id == null ? "event.unknown" : id.method_42093("event");
    }

    public static class_5250 name(EventEntry entry) {
        return class_2561.method_43471(key(entry) + ".name").method_54663(tier(entry).color());
    }

    /**
     * Left unstyled so that each caller can pick its own formatting.
     */
    public static class_5250 description(EventEntry entry) {
        return class_2561.method_43471(key(entry) + ".desc");
    }

    public static class_5250 tierLabel(Tier tier) {
        return class_2561.method_43471("telrelin.tier." + tier.key()).method_54663(tier.color());
    }

    /** Shows the title overlay and start sound for a starting chaos event and spawns its particle burst. */
    public static void onEventStarted(class_310 client, EventStartedPayload payload) {
        // Clears the roulette first so that rouletteActive() reports false once the real result
        // has arrived.
        ClientState.stopRoulette();
        EventEntry entry = payload.event();
        Tier tier = tier(entry);

        // These are the default title timings; the MYTHIC case below replaces them with (10, 100,
        // 30).
        client.field_1705.method_34001(5, 60, 20);
        client.field_1705.method_34004(name(entry).method_27692(class_124.field_1067));
        // The subtitle is the colored tier label, a dark separator, then the description.
        client.field_1705.method_34002(class_2561.method_43473()
                .method_10852(tierLabel(tier))
                .method_10852(class_2561.method_43470(" • ").method_27692(class_124.field_1063))
                .method_10852(description(entry).method_27692(class_124.field_1080)));

        // Only the sound depends on the config; the burst and flashes always run.
        if (ClientConfig.get().playSounds) {
            playStartSound(client, tier, polarity(entry));
        }
        burst(client, tier, polarity(entry));

        // Higher tiers add a screen flash; mythic also shakes the screen and holds the title longer.
        switch (tier) {
            case EPIC -> ClientState.flash(0x9B30FF, 25);
            case MYTHIC -> {
                ClientState.flash(0xFFAA00, 50);
                // Reuses the server shake path with a locally built payload of intensity 0.8 for
                // 30 ticks.
                ClientState.onShake(new ScreenShakePayload(0.8f, 30));
                client.field_1705.method_34001(10, 100, 30);
            }
            default -> {}
        }
    }

    private static void burst(class_310 client, Tier tier, Polarity polarity) {
        // Skips the burst when no world or player is loaded.
        if (client.field_1687 == null || client.field_1724 == null) return;
        // The switch covers all four tiers. BASIC is the only tier that depends on polarity:
        // NEGATIVE gets one particle, and every other polarity gets the other.
        class_2394 particle = switch (tier) {
            case EPIC -> class_2398.field_11249;
            case MYTHIC -> class_2398.field_11220;
            case RARE -> class_2398.field_11215;
            case BASIC -> polarity == Polarity.NEGATIVE ? class_2398.field_11231 : class_2398.field_11211;
        };
        int count = switch (tier) {
            case MYTHIC -> 120;
            case EPIC -> 60;
            case RARE -> 40;
            case BASIC -> 12;
        };
        class_5819 random = client.field_1687.method_8409();
        double cx = client.field_1724.method_23317();
        double cy = client.field_1724.method_23318() + 1.0;
        double cz = client.field_1724.method_23321();
        for (int i = 0; i < count; i++) {
            // Each particle gets a random direction around the vertical axis. Its horizontal speed
            // is 0.10 plus a random share of 0.25, or of 0.6 for MYTHIC; a draw of 0.5 gives 0.225
            // or 0.40. Spawn height is jittered up to 0.8 above the center.
            double angle = random.method_43058() * Math.PI * 2;
            double speed = 0.10 + random.method_43058() * (tier == Tier.MYTHIC ? 0.6 : 0.25);
            client.field_1687.method_8406(particle, cx, cy + random.method_43058() * 0.8, cz,
                    Math.cos(angle) * speed, random.method_43058() * 0.3, Math.sin(angle) * speed);
        }
        // MYTHIC adds 40 more particles, scattered in x and z by a second kind of random draw,
        // rising straight up at 0.15 to 0.35.
        if (tier == Tier.MYTHIC) {
            for (int i = 0; i < 40; i++) {
                client.field_1687.method_8406(class_2398.field_11207,
                        cx + random.method_43059(), cy, cz + random.method_43059(),
                        0, 0.15 + random.method_43058() * 0.2, 0);
            }
        }
    }

    private static void playStartSound(class_310 client, Tier tier, Polarity polarity) {
        class_1144 sounds = client.method_1483();
        // The roulette-stop sound is queued together with the tier sound, so both start on the
        // same call.
        sounds.method_4873(class_1109.method_4757(ChaosSounds.ROULETTE_STOP, 1.0f, 0.6f));
        sounds.method_4873(class_1109.method_4757(switch (tier) {
            case MYTHIC -> ChaosSounds.MYTHIC;
            case EPIC -> ChaosSounds.EPIC;
            case RARE -> ChaosSounds.RARE;
            case BASIC -> polarity == Polarity.NEGATIVE ? ChaosSounds.BASIC_BAD : ChaosSounds.BASIC_GOOD;
        }, 1.0f, 0.9f));
    }

    /** Plays the roulette tick sound if sounds are enabled. */
    public static void playRouletteTick(class_310 client) {
        if (ClientConfig.get().playSounds) {
            client.method_1483().method_4873(class_1109.method_4757(ChaosSounds.ROULETTE_TICK, 1.0f, 0.5f));
        }
    }

    /**
     * ClientState.tick calls this at 60, 40 and 20 ticks left, which gives secondsLeft 3, 2 and 1.
     * Only the final second uses 1.5f instead of 1.0f.
     */
    public static void playCountdown(class_310 client, int secondsLeft) {
        if (ClientConfig.get().playSounds) {
            client.method_1483().method_4873(class_1109.method_4757(ChaosSounds.COUNTDOWN,
                    secondsLeft == 1 ? 1.5f : 1.0f, 0.5f));
        }
    }
}
