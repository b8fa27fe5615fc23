package sensor;

import i50.k;

public final class BicycleGearSensor extends SensorType {

  /**
   * Shared instance for code 1511, created at class load.
   */
  public static final BicycleGearSensor INSTANCE = new BicycleGearSensor(1511, CacheRoot.INSTANCE, "SENSOR_BICYCLE_GEAR");

  public BicycleGearSensor(int code, k valueType, String label) {
    super(code, valueType, label);
  }
}
