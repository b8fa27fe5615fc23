/*
 * Defines the cadence sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;

public final class CadenceSensor extends SensorType {

  public static final CadenceSensor INSTANCE = new CadenceSensor(1501, AgedCachePolicy.INSTANCE, "SENSOR_CADENCE");

  public CadenceSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
