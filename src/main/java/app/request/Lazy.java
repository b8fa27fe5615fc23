package app.request;

/**
 * Represents a value with lazy initialization.
 */
public interface Lazy {
  /**
   * Returns the held value, first initializing it where the implementation defers that.
   */
  public Object getValue();
}
