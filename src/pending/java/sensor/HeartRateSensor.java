/*
 * Defines the heart-rate sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class HeartRateSensor extends SensorType {

  public static final HeartRateSensor INSTANCE = new HeartRateSensor(1500, CachePolicy.INSTANCE, "SENSOR_HEART_RATE");

  public HeartRateSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
