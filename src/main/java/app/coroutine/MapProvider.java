package app.coroutine;

/**
 * Enumeration of supported map providers
 */
public enum MapProvider {
    /**
     * The constructor holds no state; constants differ only by name and ordinal.
     */
    DRADENIA,
    OPEN_ANDRO_MAPS,
    UNKNOWN;

    MapProvider() {
    }

}
