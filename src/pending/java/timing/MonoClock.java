package timing;

public abstract class MonoClock implements TimeSource {

  /**
   * Time instant in nanoseconds when the class was initialized.
   */
  public static final long startNanos = System.nanoTime();

  /**
   * Duration in nanoseconds since the class was initialized.
   */
  public static long elapsed() {
    // Only differences of System.nanoTime() are meaningful, so readings are kept relative to class
    // start.
    return System.nanoTime() - startNanos;
  }

  public static final int ZERO = 0;
}
