package app.event;

/**
 * Posted on the EventBus when the application moved to the background.
 */
public final class EnterBackgroundEvent {
}
