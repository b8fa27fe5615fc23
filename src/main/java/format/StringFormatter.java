package format;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Prefix followed by the number. */
    public static String formatWithPrefix(int value, String prefix) {
        return prefix + value;
    }

    /** Prefix followed by the number. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /** Prefix, the value, then the text that follows it. */
    public static String concat(String prefix, String following, Object value) {
        return prefix + value + following;
    }

    /** Appends label, number and the next label to the builder. */
    public static void appendLabeledLong(StringBuilder builder, String label, long value, String nextLabel) {
        builder.append(label).append(value).append(nextLabel);
    }

    /** The number as text. */
    public static String formatInt(int value) {
        return String.valueOf(value);
    }
}
