package timing;

/**
 * An opaque class that uses native long nanoseconds to represent a monotonic clock reading.
 */
public final class ValueTimeMark implements Comparable {

  /**
   * Nanoseconds; Long.MIN_VALUE and Long.MAX_VALUE are treated as saturated readings.
   */
  public final long reading;

  public ValueTimeMark(long reading) {
    this.reading = reading;
  }

  /**
   * Returns the difference between two readings. Readings of {@link Long#MIN_VALUE} and
   * {@link Long#MAX_VALUE} count as saturated values.
   */
  public static final long elapsedBetween(long start, long end) {
    int zero = MonoClock.ZERO;
    // True only for MIN_VALUE and MAX_VALUE: MAX_VALUE - 1 | 1 gives MAX_VALUE, and MIN_VALUE - 1
    // wraps to MAX_VALUE.
    if ((end - 1L | 1L) == Long.MAX_VALUE) {
      // Two equal saturated readings differ by zero.
      if (start == end) {
        SystemTimeSource source = f80.a_2.b;
        return 0L;
      }
      return f80.a_2.h(ea.a_2.J(end));
    }
    if ((1L | start - 1L) == Long.MAX_VALUE) {
      return ea.a_2.J(start);
    }
    return ea.a_2.W(start, end);
  }

  @Override
  public final int compareTo(Object other) {
    ValueTimeMark mark = (ValueTimeMark) other;
    // Ordering comes from the difference between the readings, not from either reading alone.
    long result = elapsedBetween(reading, mark.reading);
    return f80.a_2.c(result, 0L);
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof ValueTimeMark
        && reading == ((ValueTimeMark) other).reading;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(reading);
  }

  @Override
  public final String toString() {
    return "ValueTimeMark(reading=" + reading + ")";
  }
}
