package app.strings;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class Strings {

    private Strings() {
    }

    /** The two parts joined. */
    public static String concat(String first, Object second) {
        return first + second;
    }

    /** Prefix, value, suffix. */
    public static String concat(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The scheme or base followed by the path. */
    public static String joinUrl(String base, Object path) {
        return base + path;
    }

    /** Prefix, value, suffix. */
    public static String buildMessage(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
