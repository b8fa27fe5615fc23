package app.kit;

/** A property seen from outside: known by its name. */
public interface PropertyRef {

    String getName();
}
