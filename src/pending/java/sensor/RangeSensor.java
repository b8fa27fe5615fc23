/*
 * Defines the range sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class RangeSensor extends SensorType {

  public static final RangeSensor INSTANCE = new RangeSensor(1512, PointBuffer.INSTANCE, "SENSOR_RANGE");

  public RangeSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
