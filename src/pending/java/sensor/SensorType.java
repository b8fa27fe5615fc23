package sensor;

import i50.k;
import app.logging2.ServiceFactory;
import app.request.n_2;

public abstract class SensorType {

  public final static n_2 METRIC;

  public final static n_2 IMPERIAL;

  public final int code;
  public final String label;
  public final k valueType;

  static {
    // Built once when the class loads and shared by every sensor type.
    METRIC = new n_2(new ServiceFactory(1));
    IMPERIAL = new n_2(new ServiceFactory(2));
  }

  /**
   * Each subclass exposes one INSTANCE with its own code and label.
   */
  public SensorType(int code, k valueType, String label) {
    this.code = code;
    this.label = label;
    this.valueType = valueType;
  }

}
