/*
 * The four kinds of event; ChaosEvent.isLasting treats every value except INSTANT as lasting.
 */
package net.telrelin.event;

public enum EventType {
    INSTANT,
    TIMED,
    QUEST,
    BOSS
}
