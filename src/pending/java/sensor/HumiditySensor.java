/*
 * Defines the humidity sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class HumiditySensor extends SensorType {

  public static final HumiditySensor INSTANCE = new HumiditySensor(1507, PathLayer.INSTANCE, "SENSOR_HUMIDITY");

  public HumiditySensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
