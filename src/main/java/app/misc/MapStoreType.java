package app.misc;

/**
 * Type of store item that grants access to a map
 */
public enum MapStoreType {
    /**
     * APP needs no loader setup; the other values decide which loaders receive the store id.
     */
    APP,
    TILES,
    SUBS_BOTH,
    SUBS_ONLINE,
    SUBS_OFFLINE
}
