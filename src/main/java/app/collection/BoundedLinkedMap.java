package app.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that keeps at most {@link #maxEntries} entries: past that bound
 * the eldest entry is dropped on insertion.
 */
public class BoundedLinkedMap extends LinkedHashMap {
    /** The largest number of entries the map keeps. */
    protected final int maxEntries;

    /**
     * Creates a map that keeps at most the given number of entries.
     */
    public BoundedLinkedMap(int capacity) {
        super();
        this.maxEntries = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }
}
