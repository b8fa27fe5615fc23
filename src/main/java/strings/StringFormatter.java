package strings;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends label, number and the next label to the builder. */
    public static void appendLong(StringBuilder builder, String label, long value, String nextLabel) {
        builder.append(label).append(value).append(nextLabel);
    }

    /** Prefix followed by the number. */
    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }
}
