package sensor;

import kotlin.jvm.functions.Function1;
import app.logging2.ServiceFactory;
import app.request.n_2;

public abstract class SensorType {

  public final static n_2 METRIC;

  public final static n_2 IMPERIAL;

  public final int code;
  public final String label;
  public final Function1 valueType;

  static {
    // Built once when the class loads and shared by every sensor type.
    METRIC = new n_2(new ServiceFactory(1));
    IMPERIAL = new n_2(new ServiceFactory(2));
  }

  /**
   * Each subclass exposes one INSTANCE with its own code and label.
   */
  public SensorType(int code, Function1 valueType, String label) {
    this.code = code;
    this.label = label;
    this.valueType = valueType;
  }

}
