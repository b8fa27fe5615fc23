/*
 * Creates five ActionHost instances at class load, each from its own CacheFactory constant.
 * getKotlinClass looks a class up only in PRIMITIVE_BOOLEAN, whatever the class, and casts the
 * result to ClassReference.
 */
package app.reflect2;

import app.caching.ActionHost;
import kotlin.jvm.internal.ClassReference;

public abstract class ClassMappings {
  public static final ActionHost PRIMITIVE_BOOLEAN;
  public static final ActionHost PRIMITIVE_CHAR;
  public static final ActionHost PRIMITIVE_BYTE;
  public static final ActionHost PRIMITIVE_SHORT;
  public static final ActionHost PRIMITIVE_INT;

  public static final ClassReference getKotlinClass(Class clazz) {
    // The cast is unchecked, so a stored value of another type throws ClassCastException.
    Object cached = PRIMITIVE_BOOLEAN.get(clazz);
    return (ClassReference) cached;
  }

  static {
    CacheFactory factory = CacheFactory.BOOLEAN;
    // reading the field initializes ClassValueSupport
    int support = ClassValueSupport.FLAG_NONE;
    PRIMITIVE_BOOLEAN = new ActionHost(factory);
    factory = CacheFactory.CHAR;
    PRIMITIVE_CHAR = new ActionHost(factory);
    factory = CacheFactory.BYTE;
    PRIMITIVE_BYTE = new ActionHost(factory);
    factory = CacheFactory.SHORT;
    PRIMITIVE_SHORT = new ActionHost(factory);
    factory = CacheFactory.INT;
    PRIMITIVE_INT = new ActionHost(factory);
  }
}
