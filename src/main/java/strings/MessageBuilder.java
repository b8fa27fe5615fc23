package strings;

/**
 * Messages built from a prefix, a value and a suffix; hands on to {@link text.MessageBuilder}.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return text.MessageBuilder.concat(prefix, value, suffix);
    }
}
