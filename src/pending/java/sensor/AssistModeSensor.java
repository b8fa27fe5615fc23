/*
 * Defines the assist-mode sensor type, with a shared INSTANCE holding its code, value function and
 * label.
 */
package sensor;

import kotlin.jvm.functions.Function1;
import app.lambda.ErrorMessageSupplier;

public final class AssistModeSensor extends SensorType {

  public static final AssistModeSensor INSTANCE = new AssistModeSensor(1508, new ErrorMessageSupplier(26), "SENSOR_ASSIST_MODE");

  public AssistModeSensor(int code, Function1 valueType, String label) {
    super(code, valueType, label);
  }
}
