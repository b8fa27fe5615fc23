package app.ui.helpers;

import java.util.LinkedHashMap;

/**
 * Store of a least-recently-used cache: its entries are kept in access order, so the first entry
 * is the one used longest ago and is the next to be trimmed.
 */
public final class LruMap {

    /** Kind of the store, as the cache that owns it passes it. */
    public final int kind;

    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(0, 0.75f, true);

    public LruMap(int kind) {
        this.kind = kind;
    }
}
