/*
 * Two connection states for tiles: online or offline.
 */
package app.locus.tiles;

public enum ConnectionState {
    ONLINE,
    OFFLINE
}
