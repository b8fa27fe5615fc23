package app.message;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Prefix, the value, then the text that follows it. */
    public static String concat(String prefix, String following, Object value) {
        return prefix + value + following;
    }

    /** A builder holding prefix, value and the next label, for the caller to go on appending. */
    public static StringBuilder startWithDouble(String prefix, String nextLabel, double value) {
        return new StringBuilder(prefix).append(value).append(nextLabel);
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String finishWithDouble(StringBuilder builder, double value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends the text and the suffix to the builder and returns the whole text. */
    public static String build(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    /**
     * A builder holding prefix, text, label, then the value and the next label, for the caller to
     * go on appending.
     */
    public static StringBuilder startWithInt(int value, String prefix, String text, String label, String nextLabel) {
        return new StringBuilder(prefix).append(text).append(label).append(value).append(nextLabel);
    }
}
