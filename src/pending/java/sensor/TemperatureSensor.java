/*
 * Defines the temperature sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class TemperatureSensor extends SensorType {

  public static final TemperatureSensor INSTANCE = new TemperatureSensor(1505, LocationUpdateTask.INSTANCE, "SENSOR_TEMPERATURE");

  public TemperatureSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
