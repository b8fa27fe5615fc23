/*
 * Two merge modes, given to map renderers with a map file.
 */
package app.maptiles;

public enum MergeMode {
    PRIMARY,
    UNITED;
}
