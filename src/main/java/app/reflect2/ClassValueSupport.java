package app.reflect2;

import kotlin.Result.Failure;

/**
 * Probes whether {@code java.lang.ClassValue} can be loaded; the probe result is not kept.
 */
public abstract class ClassValueSupport {
  /**
   * Assigned in the static block rather than as a constant, so reading it initializes this class.
   */
  public static final int FLAG_NONE;

  static {
    FLAG_NONE = 0;
    Object probe;
    try {
      probe = Class.forName("java.lang.ClassValue");
    } catch (Throwable e) {
      probe = new Failure(e);
    }
    if (!(probe instanceof Failure)) {
      Class loaded = (Class) probe;
      probe = Boolean.TRUE;
    }
    Boolean fallback = Boolean.FALSE;
    Boolean supported = (Boolean) (probe instanceof Failure ? fallback : probe);
  }
}
