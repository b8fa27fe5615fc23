package app.install;

// Supplies an object on request
public interface Provider2 {
    /**
     * Behind a ScopedProvider this runs once and its result is reused.
     */
    Object get2();
}
