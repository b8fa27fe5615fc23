/*
 * Holds one static integer constant, set to zero during class initialization.
 */
package cachekeys;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheConstants {

    public static final int DEFAULT_KEY;

    static {
        DEFAULT_KEY = 0;
        new ConcurrentHashMap();
    }
}
