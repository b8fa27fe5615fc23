package app.kit;

/** Reads a property's value from a receiver. */
public interface PropertyGetter {

    Object invoke(Object receiver);
}
