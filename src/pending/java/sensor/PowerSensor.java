/*
 * Defines the power sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class PowerSensor extends SensorType {

  public static final PowerSensor INSTANCE = new PowerSensor(1510, DotBase.INSTANCE, "SENSOR_POWER");

  public PowerSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
