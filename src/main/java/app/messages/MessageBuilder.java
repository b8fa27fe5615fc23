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

    // --- gnss: member GpsLocationListener calls ---

    /**
     * Builder holding first, second, third, the number and last, in that order, to be continued by
     * the caller: (2, "onStatusChanged(", "gps", ", ", ")") holds "onStatusChanged(gps, 2)".
     */
    public static StringBuilder buildMessage(int number, String first, String second, String third, String last) {
        return new StringBuilder().append(first).append(second).append(third).append(number).append(last);
    }
}
