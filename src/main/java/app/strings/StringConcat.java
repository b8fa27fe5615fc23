package app.strings;

/**
 * Small shared builder of messages, standing for a concatenation that several callers repeat.
 */
public final class StringConcat {

    private StringConcat() {
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
