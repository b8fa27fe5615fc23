package app.event;

/**
 * Base type of the events posted on the app's event bus; EventViewModel subscribes to it.
 */
public abstract class BaseEvent {
}
