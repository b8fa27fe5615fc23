package app.events;

/**
 * An event item handed to an {@link EventListener} when it is appended.
 */
public interface EventData {
}
