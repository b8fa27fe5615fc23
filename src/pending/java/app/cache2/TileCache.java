package app.cache2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.tile.CachePolicy;
import tiles.ZoomLevel;

import app.collection.BoundedLinkedMap;

import app.media.AppUtils;

/**
 * A size-bounded cache of lists keyed by zoom level.
 */
public final class TileCache extends BoundedLinkedMap {
    /** The keys of the last lookup. */
    public HashSet keys;
    /** Number of stored entries. */
    public int putCount;

    /**
     * Creates a cache with the specified capacity.
     */
    public TileCache(int capacity) { super(capacity); }

    /**
     * Returns the list of all values in the cache
     * stored under the specified keys.
     */
    public final synchronized ArrayList collectValues(HashSet keys) {
        this.keys = keys;
        ArrayList refList = new ArrayList();
        // Keys without an entry are skipped, so unknown keys give an empty list, and values stored
        // under several keys appear once per key.
        for (ZoomLevel z : (HashSet<ZoomLevel>)this.keys)
            if (containsKey(z)) refList.addAll((Collection) get(z));
        return refList;
    }

    /**
     * Stores the given entries in the cache under the given key.
     */
    public final synchronized void putEntries(ZoomLevel zoom, List refs) {
        // Subsumed entries are dropped first; put replaces any list already under this zoom.
        List cache = AppUtils.removeSubsumed(refs, CachePolicy.DEFAULT, false);
        put(zoom, cache);
        // Counts calls, including replacements, not distinct keys.
        putCount++;
    }

    /**
     * {@inheritDoc}
     */
    @Override public final boolean removeEldestEntry(Map.Entry entry) {
        // Evicts the eldest entry once size exceeds maxEntries, keeping at most maxEntries.
        return size() > maxEntries;
    }
}
