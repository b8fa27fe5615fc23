/*
 * Defines the speed sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class SpeedSensor extends SensorType {

  public static final SpeedSensor INSTANCE = new SpeedSensor(1502, Chunk.INSTANCE, "SENSOR_SPEED");

  public SpeedSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
