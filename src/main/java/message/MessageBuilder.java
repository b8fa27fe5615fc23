package message;

/**
 * Message concatenations under the names these callers use; the work is done by
 * app.message.MessageBuilder.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return app.message.MessageBuilder.concat(prefix, value, suffix);
    }

    /** The three texts one after another. */
    public static String join3(String prefix, String value, String suffix) {
        return app.message.MessageBuilder.concat(prefix, value, suffix);
    }

    /** A builder holding prefix, value and the next label, for the caller to go on appending. */
    public static StringBuilder buildPrefix(String prefix, String nextLabel, double value) {
        return app.message.MessageBuilder.startWithDouble(prefix, nextLabel, value);
    }
}
