package app.strings;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Prefix, value, suffix. */
    public static String join(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** A builder holding prefix, value and the next label, for the caller to go on appending. */
    public static StringBuilder start(String prefix, String nextLabel, Object value) {
        return new StringBuilder(prefix).append(value).append(nextLabel);
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String end(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends the label and the value to the builder and returns the whole text. */
    public static String build(StringBuilder builder, String label, Object value) {
        return builder.append(label).append(value).toString();
    }

    /** Appends the value and the closing text to the builder and returns the whole text. */
    public static String appendAndClose(StringBuilder builder, Object value, String close) {
        return builder.append(value).append(close).toString();
    }

    /**
     * A builder holding prefix, value, label of the number, number and the next label, for the
     * caller to go on appending.
     */
    public static StringBuilder buildPrefix(int number, String prefix, Object value, String numberLabel, String nextLabel) {
        return new StringBuilder(prefix).append(value).append(numberLabel).append(number).append(nextLabel);
    }
}
