package sensor;

import i50.k;

public final class HeartRateSensor extends SensorType {

  /**
   * Shared instance for code 1500, created at class load.
   */
  public static final HeartRateSensor INSTANCE = new HeartRateSensor(1500, CachePolicy.INSTANCE, "SENSOR_HEART_RATE");

  public HeartRateSensor(int code, k valueType, String label) {
    super(code, valueType, label);
  }
}
