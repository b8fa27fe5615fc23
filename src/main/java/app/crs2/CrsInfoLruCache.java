/*
 * Map from an Integer EPSG code to CrsMetadata that caps itself at 100 entries: after each
 * insertion, LinkedHashMap asks removeEldestEntry and drops the eldest entry once the size exceeds
 * 100. The overridden lookups and removals reject keys that are not Integer, and values that are
 * not CrsMetadata, before consulting the map.
 */
package app.crs2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory CRS Metadata Cache.
 *
 */
public final class CrsInfoLruCache extends LinkedHashMap {

    public CrsInfoLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean containsKey(Object key) {
        // A key of any other type returns false without touching the map, so a Long holding the
        // same code is never found.
        if (!(key instanceof Integer)) {
            return false;
        }
        return super.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof CrsMetadata)) {
            return false;
        }
        return super.containsValue(value);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof Integer)) {
            return null;
        }
        // Stored values must be CrsMetadata, as this cast and the ones in getOrDefault and remove
        // require.
        return (CrsMetadata) super.get(key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof Integer)) {
            return defaultValue;
        }
        return (CrsMetadata) super.getOrDefault(key, (CrsMetadata) defaultValue);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof Integer)) {
            return false;
        }
        if (!(value instanceof CrsMetadata)) {
            return false;
        }
        return super.remove(key, value);
    }

    // keep at most 100 entries
    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // With access order, the eldest is the least recently read entry; otherwise it is the
        // first inserted.
        return super.size() > 100;
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof Integer)) {
            return null;
        }
        return (CrsMetadata) super.remove(key);
    }
}
