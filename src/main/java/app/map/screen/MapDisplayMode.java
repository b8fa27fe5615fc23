/*
 * Three display choices: map and data together, map alone, or data alone.
 */
package app.map.screen;

public enum MapDisplayMode {
    ALL,
    ONLY_MAP,
    ONLY_DATA
}
