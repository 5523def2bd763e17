package net.telrelin.event;

/**
 * Describes where an event acts, from one player up to the whole server.
 */
public enum Scope {
    /** Affects selected player(s), possibly independently. */
    PER_PLAYER,
    /** Anchored to a shared location. */
    SHARED_LOCATION,
    /** Server-wide. */
    WORLD
}
