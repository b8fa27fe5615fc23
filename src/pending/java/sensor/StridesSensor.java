/*
 * Defines the strides sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class StridesSensor extends SensorType {

  public static final StridesSensor INSTANCE = new StridesSensor(1504, LocationState.INSTANCE, "SENSOR_STRIDES");

  public StridesSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
