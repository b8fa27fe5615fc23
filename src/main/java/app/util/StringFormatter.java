package app.util;

/**
 * Hash helpers for the location sources' generated hashCode().
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * One step of a field-by-field hash: adds the value's hash to the running value and multiplies
     * the sum, e.g. combineHash("a", 31, 31) is (31 + 97) * 31. A null value throws.
     */
    public static int combineHash(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
