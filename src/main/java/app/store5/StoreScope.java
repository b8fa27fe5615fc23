/*
 * Kinds of store request; StoreMenuRequest.buildUrl picks its endpoint by ordinal, so the order of
 * these constants matters.
 */
package app.store5;

public enum StoreScope {
    BASE_TOP,
    SEARCH,
    SEARCH_AUTOCOMPLETE,
    SEARCH_MAP,
    SUGGESTIONS
}
