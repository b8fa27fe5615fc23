package sensor;

import i50.k;

public final class SpeedSensor extends SensorType {

  /**
   * Shared instance for code 1502, created at class load.
   */
  public static final SpeedSensor INSTANCE = new SpeedSensor(1502, Chunk.INSTANCE, "SENSOR_SPEED");

  public SpeedSensor(int code, k valueType, String label) {
    super(code, valueType, label);
  }
}
