package net.telrelin.event;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

public final class EventRegistry {
    private static final Map<class_2960, ChaosEvent> EVENTS = new LinkedHashMap<>();

    private EventRegistry() {
    }

    public static <T extends ChaosEvent> T register(T event) {
        // putIfAbsent keeps the first event, and a second one with the same id throws.
        if (EVENTS.putIfAbsent(event.id(), event) != null) {
            throw new IllegalStateException("Duplicate chaos event " + event.id());
        }
        return event;
    }

    public static ChaosEvent get(class_2960 id) {
        return EVENTS.get(id);
    }

    /** Resolve a name given with or without the {@code telrelin:} namespace. */
    public static ChaosEvent find(String name) {
        // "pinata" resolves to "telrelin:pinata". A name that does not parse as an id yields null
        // instead of throwing.
        class_2960 id = class_2960.method_12829(name.contains(":") ? name : "telrelin:" + name);
        return id == null ? null : EVENTS.get(id);
    }

    public static Collection<ChaosEvent> all() {
        return Collections.unmodifiableCollection(EVENTS.values());
    }

    public static List<ChaosEvent> byTier(Tier tier) {
        // Results keep registration order.
        return EVENTS.values().stream().filter(e -> e.tier() == tier).toList();
    }
}
