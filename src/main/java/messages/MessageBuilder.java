package messages;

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

    /** Prefix, value, suffix. */
    public static String build(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String build(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Prefix, value, suffix, with the value given last. */
    public static String surround(String prefix, String suffix, Object value) {
        return prefix + value + suffix;
    }
}
