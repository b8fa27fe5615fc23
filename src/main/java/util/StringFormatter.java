package util;

/**
 * Texts of log messages and descriptions; the work is done by {@link app.format.StringFormatter}.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String format(StringBuilder builder, Object value, String suffix) {
        return app.format.StringFormatter.appendWithSuffix(builder, value, suffix);
    }

    /** Prefix, first value, separator, second value. */
    public static String join(String prefix, Object first, Object second, String separator) {
        return app.format.StringFormatter.join(prefix, first, second, separator);
    }
}
