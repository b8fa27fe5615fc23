/*
 * PointBuffer subtype that adds a mutable timestamp stored as a long.
 */
package app.async2;

public final class TimedRange extends PointBuffer {
    public long timestamp;
}
