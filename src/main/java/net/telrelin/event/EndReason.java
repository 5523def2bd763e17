/*
 * The two reasons passed to ChaosEvent.end when an event stops.
 */
package net.telrelin.event;

public enum EndReason {
    EXPIRED,
    STOPPED
}
