/*
 * Decides whether a style's stored color is used as is or partly randomized.
 */
package app.kml2;

public enum ColorMode {
    NORMAL,
    RANDOM
}
