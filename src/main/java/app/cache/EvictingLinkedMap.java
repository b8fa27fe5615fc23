/*
 * Size-bounded linked map that evicts its eldest entry once size exceeds maxEntries, and first
 * calls release on that entry's CacheEntry value.
 */
package app.cache;

import java.util.Map;

import app.collection.BoundedLinkedMap;

import app.resources.CacheEntry;
import runtime.Releasable;

public final class EvictingLinkedMap extends BoundedLinkedMap {
    public EvictingLinkedMap(int maxSize) {
        super(maxSize);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        if (size() > maxEntries) {
            Releasable value = (CacheEntry) entry.getValue();
            if (value != null) {
                value.release();
                return true;
            }
            // A null value is still evicted, only without a release call.
            return true;
        }
        return false;
    }
}
