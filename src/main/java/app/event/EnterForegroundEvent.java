package app.event;

/**
 * Posted on the EventBus when the application moved to the foreground.
 */
public final class EnterForegroundEvent extends app.events.GpsChangedEvent {
}
