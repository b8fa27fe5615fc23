package app.state;

/**
 * Listener that a ListenerRegistry notifies of each event.
 */
public interface StateCallback {
    void onEvent(Object event);
}
