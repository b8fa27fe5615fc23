/*
 * Mutable holder of four public fields, with no behaviour of its own.
 */
package model;

public final class DisplayMetrics2 {
    public int columnCount;
    public float scale;
    public int flags;
    public int rowCount;
}
