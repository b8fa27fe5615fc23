/*
 * Mutable pair of a reading and the wall-clock milliseconds at which it was stored.
 */
package filters;

public final class TimedSample {
    public long timeMillis;
    public double value;
}
