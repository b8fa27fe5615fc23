/*
 * Base for sensor types: each holds an integer code, a label and a Function1 value mapping, all
 * set once in the constructor. The class also keeps two shared lazy values.
 */
package sensor;

import kotlin.jvm.functions.Function1;
import app.logging2.ServiceFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SensorType {

  public final static Lazy METRIC;

  public final static Lazy IMPERIAL;

  public final int code;
  public final String label;
  public final Function1 valueType;

  static {
    METRIC = LazyKt.lazy(new ServiceFactory(1));
    IMPERIAL = LazyKt.lazy(new ServiceFactory(2));
  }

  public SensorType(int code, Function1 valueType, String label) {
    this.code = code;
    this.label = label;
    this.valueType = valueType;
  }

}
