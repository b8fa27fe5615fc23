package app.store.ui;

/**
 * Defines how is store screen shown.
 *
 */
public enum StoreScreenMode {

    /**
     * Default view used for store.
     */
    BASIC,

    /**
     * Map mode
     */
    MAP,

    /**
     * Search mode
     */
    SEARCH,

    /**
     * Show skeleton loading view
     */
    SKELETON,

    /**
     * Routes mode
     */
    ROUTES
}
