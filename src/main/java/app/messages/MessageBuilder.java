package app.messages;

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
}
