/*
 * Four states a cache can report: empty, working, valid, failed.
 */
package app.maptiles;

public enum CacheState {

    EMPTY,
    WORKING,
    VALID,
    FAILED,
}
