/*
 * Holds a double value stamped with its creation time in milliseconds; equality and hashing depend
 * on the value alone.
 */
package app.broadcast;

public final class TimedValue {
    public final long timestamp = System.currentTimeMillis();
    public final double value;

    public TimedValue(double value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // The timestamp is ignored, so two instances holding the same value compare equal whatever
        // their creation times.
        return this == obj || (obj instanceof TimedValue)
                && Double.compare(value, ((TimedValue) obj).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(10000L) + Double.hashCode(value) * 31;
    }

    @Override
    public final String toString() {
        return ("DataValue(value=" + value) + ", maxAge=" + 10000L + ")";
    }
}
