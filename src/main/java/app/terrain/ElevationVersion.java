/*
 * Two elevation version constants, V1 and V2, carrying no data.
 */
package app.terrain;

public enum ElevationVersion {
    V1,
    V2
}
