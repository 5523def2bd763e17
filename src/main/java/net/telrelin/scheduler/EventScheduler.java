package net.telrelin.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.telrelin.ChaosServer;
import net.telrelin.active.ActiveEventManager;
import net.telrelin.config.ChaosConfig;
import net.telrelin.data.ChaosSavedData;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.extra.AbsoluteChaosEvent;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.EventEntry;
import net.telrelin.network.RouletteStartPayload;
import net.telrelin.network.TimerSyncPayload;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Decides which event the server runs next.
 * <ol>
 *   <li>A forced tier or forced positive pick, if set, biases the next roll and is cleared once used.</li>
 *   <li>The event is drawn via {@link EventSelector}: its tier by the configured
 *       tier chances, its polarity by the positive/negative chance, and its
 *       identity by weight, with anti-repeat filtering and fallback to other tiers.</li>
 * </ol>
 * <p>The winner is rolled during the final countdown so the roulette has
 * something to animate, and its visual entry is broadcast to clients. When the
 * countdown reaches zero the event is started and the countdown restarts.
 */
public final class EventScheduler {

    /** How many decoy entries are shown alongside the real pick in the roulette. */
    private static final int DECOYS = 12;

    private final ChaosServer chaos;

    /** Event already selected for the upcoming roulette, or null until rolled. */
    private ChaosEvent pending;

    /** Tier forced onto the next roll (consumed on use). Null = natural roll. */
    private Tier nextTier;

    /** Forces the next pick to be good (consumed on use). */
    private boolean nextPositive;

    public EventScheduler(ChaosServer chaos) {
        this.chaos = chaos;
    }

    private MinecraftServer server() {
        return chaos.server();
    }

    private ChaosSavedData data() {
        return chaos.data();
    }

    /**
     * Config seconds times 20 ticks per second, so 5 seconds gives a 100-tick roulette window.
     */
    private int rouletteTicks() {
        return ChaosConfig.common().rouletteSeconds * 20;
    }

    public int rouletteSeconds() {
        return ChaosConfig.common().rouletteSeconds;
    }

    // ---- Selection controls ----

    /** Forces the tier of the next picked event, leaving event choice random. */
    public void forceNextTier(Tier tier) {
        nextTier = tier;
    }

    public Tier forcedNextTier() {
        return nextTier;
    }

    /** Forces the next picked event to be good (positive), leaving tier random. */
    public void forceNextPositive() {
        nextPositive = true;
    }

    /** Picks the next random event, honouring any one-shot bias. */
    private Optional<ChaosEvent> pickNext() {
        // The one-shot bias is cleared only when a pick succeeds; if nothing qualifies, the forced
        // tier or positive flag carries over to the next attempt.
        Optional<ChaosEvent> result = pick(nextTier, nextPositive);
        if (result.isPresent()) {
            nextTier = null;
            nextPositive = false;
        }
        return result;
    }

    // ---- Tick driver ----

    public void tick() {
        ChaosSavedData data = data();
        // A negative countdown is treated as unset and replaced by a fresh interval, even while
        // paused.
        if (data.ticksLeft < 0) {
            resetTimer();
        }
        if (data.paused) return;

        // With pauseWhenEmpty set, the countdown holds while this list is empty and nothing is
        // rolled or fired.
        if (ChaosConfig.common().pauseWhenEmpty
                && server().method_3760().method_14571().isEmpty()) {
            return;
        }

        data.ticksLeft--;
        // Called once every 20 server ticks instead of on every decrement.
        if (server().method_3780() % 20 == 0) data.method_80();

        // Roll the next event during the last segment so the roulette can animate.
        if (pending == null && data.ticksLeft > 0 && data.ticksLeft <= rouletteTicks()) {
            pending = pickNext().orElse(null);
            if (pending != null) {
                ChaosNetworking.sendToAll(server(), new RouletteStartPayload(
                        ActiveEventManager.entry(pending),
                        decoys(pending),
                        data.ticksLeft
                ));
            }
        }

        if (data.ticksLeft <= 0) {
            fire();
            resetTimer();
        } else if (server().method_3780() % 200 == 0) {
            syncTimer();
        }
    }

    /** Runs the rolled event, or a fresh pick if it cannot run right now. */
    private void fire() {
        ChaosEvent event = pending;
        pending = null;
        ActiveEventManager events = chaos.events();

        // The pending event is checked again against current targets, since players may have
        // changed since the roll. The fallback pick also uses up any one-shot bias.
        if (event == null || !events.canStart(event, events.targetsFor(event))) {
            // No legal pending event - fall back to a fresh pick rather than
            // skipping the cycle entirely.
            event = pickNext().orElse(null);
        }

        if (event != null) {
            events.start(event, events.targetsFor(event));
        }
    }

    // ---- Event selection ----

    /** Pick with an optional forced tier and a natural positive/negative roll. */
    public Optional<ChaosEvent> pick(Tier forcedTier) {
        return pick(forcedTier, false);
    }

    /**
     * Weighted-random pick with polarity.
     *
     * @param forcedTier    if non-null, only this tier is rolled
     * @param forcePositive if true, the pick is good (positive)
     */
    public Optional<ChaosEvent> pick(Tier forcedTier, boolean forcePositive) {
        ActiveEventManager events = chaos.events();

        // Lazy per-pick caches: each audience list is computed at most once.
        List<class_3222> alive = null;
        List<class_3222> withDead = null;

        List<EventSelector.Candidate> candidates = new ArrayList<>();
        for (ChaosEvent event : EventRegistry.all()) {
            if (!ChaosConfig.isEnabled(event)) continue;
            double weight = ChaosConfig.weight(event);
            if (weight <= 0.0) continue;

            // Lasting events and other events use separate cached target lists.
            List<class_3222> targets;
            if (event.isLasting()) {
                // The list from the first lasting event is reused for every lasting event, and
                // likewise for the others. This assumes targetsFor depends only on isLasting.
                if (withDead == null) withDead = events.targetsFor(event);
                targets = withDead;
            } else {
                if (alive == null) alive = events.targetsFor(event);
                targets = alive;
            }
            if (!events.canStart(event, targets)) continue;

            candidates.add(new EventSelector.Candidate(event.id().toString(), event.tier(), event.polarity(), weight));
        }

        Map<Tier, Double> tierWeights = ChaosConfig.tierWeights();
        // A single-entry map makes rollTier always return the forced tier. The fallback ladder can
        // still move to other tiers if that tier has no candidate.
        if (forcedTier != null) {
            tierWeights = new EnumMap<>(Tier.class);
            tierWeights.put(forcedTier, 1.0);
        }

        // A chance of 1.0 always rolls POSITIVE, but the selector still falls back to negative
        // events when no positive one qualifies.
        double positiveChance = forcePositive ? 1.0 : ChaosConfig.common().positiveChance;

        return EventSelector.select(candidates, tierWeights, positiveChance, data().recent, chaos.random())
                .map(picked -> EventRegistry.find(picked.id()));
    }

    /** Random enabled events shown beside the real result in the roulette. */
    private List<EventEntry> decoys(ChaosEvent result) {
        // Copied into an ArrayList because toList() is unmodifiable and shuffle needs a mutable
        // list. Fewer than DECOYS entries are returned when few events are enabled.
        List<ChaosEvent> pool = new ArrayList<>(EventRegistry.all().stream()
            .filter(event -> event != result && ChaosConfig.isEnabled(event))
            .toList());
        Collections.shuffle(pool, chaos.random());
        return pool.stream().limit(DECOYS).map(ActiveEventManager::entry).toList();
    }

    // ---- Timer ----

    /** Starts the next countdown with a random interval from the config. */
    public void resetTimer() {
        ChaosConfig.Common config = ChaosConfig.common();
        int min = config.minIntervalSeconds * 20;
        int max = config.maxIntervalSeconds * 20;
        // Both bounds are inclusive, so max interval must be at least min. For example, 30 and 60
        // seconds give 600 to 1200 ticks.
        int interval = min + chaos.random().nextInt(max - min + 1);

        // A running absolute chaos event overrides the interval.
        for (EventInstance instance : chaos.events().running()) {
            // If several such events run, the last one in running() order sets the interval. A
            // stored 60 becomes 1200 ticks.
            if (EventRegistry.get(instance.eventId()) instanceof AbsoluteChaosEvent) {
                interval = instance.data().method_68083("interval", 60) * 20;
            }
        }

        data().ticksLeft = interval;
        // The cycle total is stored beside the remaining ticks for the client HUD.
        data().interval = interval;
        data().method_80();
        // Drops any rolled event so the new window rolls afresh.
        pending = null;
        syncTimer();
    }

    /** Forces the remaining seconds and, if needed, extends this cycle's total. */
    public void setTimer(int seconds) {
        // At least 1 tick, because a negative value would make tick() discard it as unset and roll
        // a new interval.
        int ticks = Math.max(1, seconds * 20);
        data().ticksLeft = ticks;
        // The total is raised so the remaining ticks never exceed it.
        data().interval = Math.max(ticks, data().interval);
        data().method_80();
        pending = null;
        syncTimer();
    }

    /** Moves directly into the final roulette countdown. */
    public void skip() {
        // One second before the roulette window, so the roll and animation still run. With 5
        // roulette seconds, the timer is set to 120 ticks and the roll happens at 100.
        setTimer(Math.max(1, ChaosConfig.common().rouletteSeconds + 1));
    }

    /** Freezes or resumes the global countdown. */
    public void setPaused(boolean paused) {
        data().paused = paused;
        data().method_80();
        syncTimer();
    }

    public void syncTimer() {
        ChaosNetworking.sendToAll(server(), timerPayload());
    }

    public void syncTimer(class_3222 player) {
        ChaosNetworking.send(player, timerPayload());
    }

    /** Saved countdown clamped into the client HUD contract. */
    private TimerSyncPayload timerPayload() {
        // Hides the negative "unset" countdown from clients and keeps the total at least 1.
        return new TimerSyncPayload(
            Math.max(0, data().ticksLeft),
            Math.max(1, data().interval),
            data().paused
        );
    }
}
