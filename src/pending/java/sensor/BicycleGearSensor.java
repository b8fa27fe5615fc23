/*
 * Defines the bicycle-gear sensor type, with a shared INSTANCE holding its code, value function
 * and label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class BicycleGearSensor extends SensorType {

  public static final BicycleGearSensor INSTANCE = new BicycleGearSensor(1511, CacheRoot.INSTANCE, "SENSOR_BICYCLE_GEAR");

  public BicycleGearSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
