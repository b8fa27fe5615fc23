/*
 * Defines the bicycle-battery sensor type, with a shared INSTANCE holding its code, value function
 * and label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class BicycleBatterySensor extends SensorType {

  public static final BicycleBatterySensor INSTANCE = new BicycleBatterySensor(1509, Actions.INSTANCE, "SENSOR_BICYCLE_BATTERY");

  public BicycleBatterySensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
