package text;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String build(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends opening text, value and closing text to the builder. */
    public static void append(StringBuilder builder, String open, Object value, String close) {
        builder.append(open).append(value).append(close);
    }

    /** Prefix, the value, then the text that follows it. */
    public static String surround(String prefix, String following, Object value) {
        return prefix + value + following;
    }

    /** A builder holding prefix, value and the next label, for the caller to go on appending. */
    public static StringBuilder surroundBuilder(String prefix, String nextLabel, Object value) {
        return new StringBuilder(prefix).append(value).append(nextLabel);
    }
}
