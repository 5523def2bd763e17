/*
 * Holds a static mirror of server state. Each on* handler writes it from one payload type, and
 * tick() advances it once per client tick so that countdowns move between syncs. tick() does
 * nothing until onTimer or onActive sets connected, and reset() returns everything to that state.
 * For the roulette, onRoulette builds the spin, rouletteIndex maps elapsed age to an entry, and
 * stopRoulette ends it; ClientEvents.onEventStarted also calls stopRoulette.
 */
package net.telrelin.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.telrelin.network.ActiveEventsPayload;
import net.telrelin.network.ClientEffectPayload;
import net.telrelin.network.EventEntry;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.network.RouletteStartPayload;
import net.telrelin.network.ScreenShakePayload;
import net.telrelin.network.TimerSyncPayload;
import net.telrelin.network.WaypointPayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Client-side state mirrored from server sync packets: timer, active effects, quests,
 * waypoints and roulette playback.
 */
@Environment(EnvType.CLIENT)
public final class ClientState {
    /**
     * totalTicks stays as received, while tick() counts remainingTicks down locally.
     */
    @Environment(EnvType.CLIENT)
    public static final class ActiveEvent {
        public final EventEntry event;
        public final int totalTicks;
        public int remainingTicks;

        ActiveEvent(EventEntry event, int remainingTicks, int totalTicks) {
            this.event = event;
            this.remainingTicks = remainingTicks;
            this.totalTicks = totalTicks;
        }
    }

    public static boolean connected;
    public static int ticksLeft;
    /**
     * Starts at 1, and onTimer clamps incoming values to at least 1, so this field never holds
     * zero.
     */
    public static int interval = 1;
    public static boolean paused;

    public static final List<ActiveEvent> ACTIVE = new ArrayList<>();
    /**
     * Insertion order is kept; a repeated id replaces its value but keeps its original position.
     */
    public static final Map<String, QuestProgressPayload> QUESTS = new LinkedHashMap<>();
    public static final Map<String, WaypointPayload> WAYPOINTS = new LinkedHashMap<>();

    public static int bloodMoonTicks;
    public static int flashTicks;
    public static int flashDuration = 1;
    public static int flashColor;
    public static float shakeIntensity;
    public static int shakeTicks;

    public static List<EventEntry> rouletteSequence = List.of();
    public static int rouletteDuration;
    /**
     * -1 marks no roulette; onRoulette sets it to 0.
     */
    public static int rouletteAge = -1;

    private ClientState() {}

    /**
     * flashColor, flashDuration and shakeIntensity are left as they are, but their counters are
     * zeroed, so they have no effect until set again.
     */
    public static void reset() {
        connected = false;
        ticksLeft = 0;
        interval = 1;
        paused = false;
        ACTIVE.clear();
        QUESTS.clear();
        WAYPOINTS.clear();
        flashTicks = 0;
        shakeTicks = 0;
        bloodMoonTicks = 0;
        stopRoulette();
    }

    public static void onQuest(QuestProgressPayload payload) {
        QUESTS.put(payload.eventId(), payload);
    }

    public static void onWaypoint(WaypointPayload payload) {
        if (payload.remove()) {
            WAYPOINTS.remove(payload.id());
        } else {
            WAYPOINTS.put(payload.id(), payload);
        }
    }

    public static void onEffect(ClientEffectPayload payload) {
        // Only the blood moon effect is handled; any other effect name is ignored.
        if (ClientEffectPayload.BLOOD_MOON.equals(payload.effect())) {
            bloodMoonTicks = payload.ticks();
        }
    }

    public static void onShake(ScreenShakePayload payload) {
        shakeIntensity = payload.intensity();
        shakeTicks = payload.ticks();
    }

    public static void onTimer(TimerSyncPayload payload) {
        connected = true;
        ticksLeft = payload.ticksLeft();
        // A zero or negative interval becomes 1.
        interval = Math.max(1, payload.interval());
        paused = payload.paused();
    }

    public static void onActive(ActiveEventsPayload payload) {
        connected = true;
        // The list is fully replaced, so events missing from the payload disappear right away.
        ACTIVE.clear();
        for (ActiveEventsPayload.Active active : payload.events()) {
            ACTIVE.add(new ActiveEvent(active.event(), active.remainingTicks(), active.totalTicks()));
        }
        // Drop quest progress for events that are no longer active.
        QUESTS.keySet().removeIf(id -> ACTIVE.stream().noneMatch(a -> a.event.id().equals(id)));
    }

    public static void onRoulette(RouletteStartPayload payload) {
        List<EventEntry> sequence = new ArrayList<>();
        // With no decoys the sequence holds only the result, so rouletteIndex stays at 0.
        if (!payload.decoys().isEmpty()) {
            // Pad the spin with shuffled rounds of decoys, then land on the result.
            Random random = new Random();
            // Whole shuffled rounds are added until there are at least 24 entries. For example, 5
            // decoys take 5 rounds, giving 25 entries, plus the result makes 26.
            while (sequence.size() < MIN_SPIN_LENGTH) {
                List<EventEntry> round = new ArrayList<>(payload.decoys());
                Collections.shuffle(round, random);
                sequence.addAll(round);
            }
        }
        sequence.add(payload.result());
        rouletteSequence = sequence;
        // rouletteDuration is clamped to at least 1 because rouletteIndex divides by it. The timer
        // gets the raw value, so countdown sounds fall in the last three seconds of the spin.
        rouletteDuration = Math.max(1, payload.durationTicks());
        rouletteAge = 0;
        ticksLeft = payload.durationTicks();
    }

    private static final int MIN_SPIN_LENGTH = 24;

    public static void stopRoulette() {
        rouletteSequence = List.of();
        rouletteAge = -1;
    }

    public static boolean rouletteActive() {
        return rouletteAge >= 0 && !rouletteSequence.isEmpty();
    }

    /** Index of the focused entry at the given (tick + partialTick) age, easing to the end. */
    public static int rouletteIndex(float age) {
        // Example: with a duration of 100, an age of 50 and 26 entries, t is 0.5 and eased is
        // 0.875, so 0.875 × 25 = 21.875 truncates to 21. At t = 1 the index is 25, the result. The
        // 0.0001 guards against float error truncating to one below. An empty sequence returns -1,
        // so check rouletteActive() first.
        float t = Math.min(1f, age / rouletteDuration);
        float eased = 1f - (float) Math.pow(1f - t, 3); // ease-out cubic: fast spin, slowing to a stop
        return Math.min(rouletteSequence.size() - 1, (int) (eased * (rouletteSequence.size() - 1) + 0.0001f));
    }

    public static void flash(int color, int ticks) {
        flashColor = color;
        flashTicks = ticks;
        flashDuration = ticks;
    }

    /**
     * The parameter freezes all countdowns, whereas the server's paused flag stops only ticksLeft.
     */
    public static void tick(boolean paused) {
        if (!connected) return;
        if (!paused) {
            if (!ClientState.paused && ticksLeft > 0) {
                ticksLeft--;
                // Sounds play at 60, 40 and 20 ticks left. No sound plays on reaching 0.
                if (ticksLeft > 0 && ticksLeft <= 60 && ticksLeft % 20 == 0) {
                    ClientEvents.playCountdown(class_310.method_1551(), ticksLeft / 20);
                }
            }
            if (flashTicks > 0) flashTicks--;
            for (ActiveEvent active : ACTIVE) {
                if (active.remainingTicks > 0) active.remainingTicks--;
            }
            // An entry that arrives with 0 remaining ticks is dropped on the next tick.
            ACTIVE.removeIf(a -> a.remainingTicks <= 0);
            if (shakeTicks > 0) shakeTicks--;
            if (bloodMoonTicks > 0) bloodMoonTicks--;
            if (rouletteActive()) {
                rouletteAge++;
                // The roulette stays active for 60 ticks past its duration. rouletteIndex clamps t
                // to 1, so the result stays focused until this stop, or until onEventStarted stops
                // it sooner.
                if (rouletteAge > rouletteDuration + 60) stopRoulette();
            }
        }
    }
}
