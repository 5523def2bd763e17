package net.telrelin.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.telrelin.util.ChaosText;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * Definition of a single chaos event. Instances are stateless and shared; all
 * per-run state lives in {@link EventInstance}. Override only the hooks you need.
 */
public abstract class ChaosEvent {
    private final class_2960 id;
    private final Tier tier;
    private final Polarity polarity;
    private final EventType type;
    private final Scope scope;
    private final Set<String> tags;
    /**
     * Stays 10 until weight() is called; weight() returns this so it can be chained at
     * registration.
     */
    private int defaultWeight = 10;
    /**
     * LinkedHashMap keeps params in the order they were declared.
     */
    private final Map<String, Number> defaultParams = new LinkedHashMap<>();

    /**
     * Set.copyOf keeps the event's tags unchanged by later edits to the caller's set, and throws
     * on a null set or null element.
     */
    protected ChaosEvent(class_2960 id, Tier tier, Polarity polarity, EventType type, Scope scope, Set<String> tags) {
        this.id = id;
        this.tier = tier;
        this.polarity = polarity;
        this.type = type;
        this.scope = scope;
        this.tags = Set.copyOf(tags);
    }

    public class_2960 id() { return id; }

    public Tier tier() { return tier; }

    public Polarity polarity() { return polarity; }

    public EventType type() { return type; }

    public Scope scope() { return scope; }

    public Set<String> tags() { return tags; }

    public int defaultWeight() { return defaultWeight; }

    public ChaosEvent weight(int w) { this.defaultWeight = w; return this; }

    /**
     * Returns the live map, so changes here change the defaults for every use of this shared
     * event.
     */
    public Map<String, Number> defaultParams() { return defaultParams; }

    /**
     * Declare a tunable parameter with its default value. Config overrides can
     * change the value; {@link EventParams} clamps overrides to {@link EventParams#MAX}
     * and throws on undeclared keys.
     */
    protected void param(String key, Number value) { defaultParams.put(key, value); }

    /** Whether this event can be started right now. Default: anyone online. */
    public boolean canRun(EventContext ctx) {
        // The base check only requires at least one target.
        return !ctx.targets().isEmpty();
    }

    /** Total duration in ticks, or 0 for instant / non-timed events. */
    public int rollDuration(EventContext ctx) {
        // The default of 0 fits INSTANT events; timed events must override this.
        return 0;
    }

    /** Apply the effect. */
    public abstract void start(EventInstance instance, EventContext ctx);

    /** Optional per-tick logic for ongoing effects. */
    public void tick(EventInstance instance, MinecraftServer server) {
    }

    /** Optional cleanup when the event ends or is stopped. */
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
    }

    // ---- Optional gameplay hooks (no-ops by default) -------------------------

    public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim, class_1282 source) {
    }

    public void onPlayerDamaged(EventInstance instance, class_3222 player, class_1282 source, float amount) {
    }

    public void onPlayerAttack(EventInstance instance, class_3222 player, class_1309 target, float amount) {
    }

    public void onCasinoWager(EventInstance instance, class_3222 player, long amount) {
    }

    public void onChat(EventInstance instance, class_3222 player, String message) {
    }

    /** Return false to cancel death handling for this event. */
    public boolean allowDeath(EventInstance instance, class_3222 player, class_1282 source) {
        // The default true leaves death handling alone.
        return true;
    }

    public void onBlockBroken(EventInstance instance, class_3222 player, class_2338 pos, class_2680 state) {
    }

    public void onEntityLoad(EventInstance instance, class_1297 entity, class_3218 level) {
    }

    /** Whether this event persists as a "lasting" effect once applied (default: anything not instant). */
    public boolean isLasting() {
        // TIMED, QUEST and BOSS events all count as lasting.
        return type != EventType.INSTANT;
    }

    /** Called when a player respawns after death. */
    public void onPlayerRespawn(EventInstance instance, class_3222 player) {
    }

    /** Whether this event needs {@link #onLateEnd} calls after it has ended. */
    public boolean needsLateEnd() {
        return false;
    }

    /** Late cleanup for a player after the event has ended. */
    public void onLateEnd(EventInstance instance, class_3222 player) {
    }

    /** Called when a player joins. */
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
    }

    // ---- Display ------------------------------------------------------------

    public String translationKey() {
        // For id telrelin:pinata this gives "event.telrelin.pinata", and the name key becomes
        // "event.telrelin.pinata.name".
        return id.method_42093("event");
    }

    public class_5250 displayName() {
        return ChaosText.tr(translationKey() + ".name");
    }

    public class_5250 description() {
        return ChaosText.tr(translationKey() + ".desc");
    }

    public class_2561 coloredName() {
        // Tinted with the tier's 0xRRGGBB color.
        return displayName().method_54663(tier.color());
    }
}
