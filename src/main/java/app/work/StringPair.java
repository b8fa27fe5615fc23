package app.work;

/**
 * A pair of string values
 */
public final class StringPair {
    public final String first;
    public final String second;

    // Create a pair of strings
    public StringPair(String first, String second) {
        // Only second is null-checked; first may be null.
        second.getClass();
        this.first = first;
        this.second = second;
    }
}
