package app.capture;

/**
 * Kind of characteristic access. Its label is written into
 * [SensorRawRecorder]'s log lines.
 */
public enum AccessType {

  /**
   * Each label appears in log lines: READ prints "notified" and WRITE prints "written".
   */
  READ("notified"), WRITE("written");

  public final String label;

  AccessType(String str) {
    label = str;
  }
}
