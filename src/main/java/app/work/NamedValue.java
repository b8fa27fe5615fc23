package app.work;

/**
 * Named string value entry
 */
public final class NamedValue {
    public final String name;
    public final String value;

    // Create an entry with the given name and value
    public NamedValue(String name, String value) {
        // Only name is null-checked; value may be null.
        name.getClass();
        this.name = name;
        this.value = value;
    }
}
