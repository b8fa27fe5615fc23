package app.install;

import java.util.HashSet;

/**
 * Set of listeners that are notified of events.
 */
public final class ListenerRegistry {

    public final HashSet listeners;

    // --- gnss: lock shared by all registries ---

    /** Lock that callers hold while they visit the listeners of any registry. */
    public static final Object LOCK = new Object();

    public ListenerRegistry(int mode) {
        switch (mode) {
            case 1: listeners = new HashSet(); break;
            default: listeners = new HashSet(); break;
        }
    }

    /**
     * Iterates under the registry lock. A listener that changes the set from onEvent triggers
     * ConcurrentModificationException.
     */
    public synchronized void notifyListeners(Object event) {
        for (app.state.StateCallback listener : (HashSet<app.state.StateCallback>)listeners) {
            listener.onEvent(event);
        }
    }
}
