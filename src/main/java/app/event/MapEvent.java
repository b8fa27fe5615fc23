package app.event;

/**
 * Event posted on the event bus when the maps change; the map manager subscribes to it.
 */
public final class MapEvent {
}
