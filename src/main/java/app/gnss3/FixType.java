/*
 * Three position fix levels, ordered from no fix through 2D to 3D.
 */
package app.gnss3;

public enum FixType {
    NO_FIX,
    FIX_2D,
    FIX_3D
}
