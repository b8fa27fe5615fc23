package sensor;

import i50.k;

public final class TemperatureSensor extends SensorType {

  /**
   * Shared instance for code 1505, created at class load.
   */
  public static final TemperatureSensor INSTANCE = new TemperatureSensor(1505, LocationUpdateTask.INSTANCE, "SENSOR_TEMPERATURE");

  public TemperatureSensor(int code, k valueType, String label) {
    super(code, valueType, label);
  }
}
