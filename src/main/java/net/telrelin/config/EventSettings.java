/*
 * Holds one event's enabled flag, selection weight and tuning values, which Gson reads and writes.
 */
package net.telrelin.config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Per-event entry in events.json. */
public class EventSettings {
    public boolean enabled = true;
    public double weight;
    public Map<String, Double> params = new LinkedHashMap<>();
}
