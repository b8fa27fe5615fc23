/*
 * Source of time marks taken on demand.
 */
package timing;

public interface TimeSource {

  /**
   * Returns a mark for the current instant.
   */
  public abstract ValueTimeMark markNow();

}
