package formatting;

/**
 * Texts of log messages; the work is done by {@link text.StringFormatter}.
 */
public final class Strings {

    private Strings() {
    }

    /** Prefix, value, suffix. */
    public static String wrap(Object value, String prefix, String suffix) {
        return text.StringFormatter.wrap(prefix, suffix, value);
    }
}
