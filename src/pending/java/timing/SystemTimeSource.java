/*
 * Time source whose marks hold nanoseconds counted from MonoClock's start. Its kind selects the
 * toString text, and SYSTEM is the shared instance with kind 0.
 */
package timing;

public final class SystemTimeSource implements TimeSource {
  public static final SystemTimeSource SYSTEM = new SystemTimeSource(0);

  public final int kind;

  public SystemTimeSource(int kind) {
    this.kind = kind;
  }

  /**
   * Marks the current time in nanoseconds using {@link System#nanoTime()}.
   */
  @Override
  public ValueTimeMark markNow() {
    // The reading is measured from MonoClock's start, not as a raw System.nanoTime() value.
    long reading = MonoClock.elapsed();
    return new ValueTimeMark(reading);
  }

  @Override
  public String toString() {
    // Only kind 0 has a custom name; other kinds fall back to Object.toString().
    switch (kind) {
      case 0: {
        int i = MonoClock.ZERO;
        return "TimeSource(System.nanoTime())";
      }
      default:
        return super.toString();
    }
  }
}
