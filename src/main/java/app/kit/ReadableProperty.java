package app.kit;

/** A property whose value can be read from a receiver, directly or through its getter. */
public interface ReadableProperty extends PropertyRef {

    Object get(Object receiver);

    /** Same as {@link #get(Object)}. */
    Object invoke(Object receiver);

    PropertyGetter getGetter();
}
