/*
 * Two enum constants for storage locations: PROJECT and CACHE.
 */
package app.draw2;

public enum StorageLocation {
    PROJECT,
    CACHE;
}
