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

    /** The same with the number first and the prefix last: concatInt(3, " points.", "Has ") gives "Has 3 points.". */
    public static String concatInt(int value, String suffix, String prefix) {
        return concat(prefix, value, suffix);
    }

    /** Prefix, value, then the closing character: join('`', "`", "name") gives "`name`". */
    public static String join(char close, String prefix, String value) {
        return prefix + value + close;
    }
}
