package app.events;

/**
 * Told about each item appended to a list of events.
 */
public interface EventListener {

    /**
     * Called for the item at {@code index} after it was appended.
     */
    void onItemAppended(EventData evt, int index);
}
