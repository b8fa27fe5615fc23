/*
 * Two cache locations, BASE and INTERNAL_CACHE, with no extra data.
 */
package app.contentprovider;

public enum CacheLocation {
    BASE, INTERNAL_CACHE
}
