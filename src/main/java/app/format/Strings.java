package app.format;

/**
 * Small shared builder of messages, standing for a concatenation that several callers repeat.
 */
public final class Strings {

    private Strings() {
    }

    /** Appends the number and the suffix to the builder and returns the whole text. */
    public static String concat(long value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
