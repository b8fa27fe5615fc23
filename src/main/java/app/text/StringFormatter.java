package app.text;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Prefix followed by the value. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /** Prefix followed by the value. */
    public static String format(Object value, String prefix) {
        return prefix + value;
    }

    /** Prefix, first value, separator, second value. */
    public static String format(String prefix, Object first, Object second, String separator) {
        return prefix + first + separator + second;
    }

    /** A builder holding prefix, number and separator, for the caller to go on appending. */
    public static StringBuilder create(int value, String prefix, String separator) {
        return new StringBuilder(prefix).append(value).append(separator);
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
