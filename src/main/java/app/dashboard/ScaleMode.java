/*
 * Declares two scale modes, WEIGHT and ABSOLUTE, with no further behavior.
 */
package app.dashboard;

public enum ScaleMode {
    WEIGHT,
    ABSOLUTE
}
