package app.strings;

/**
 * Message texts under the names these callers use; the work is done by
 * app.format.StringFormatter.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Prefix, index, separator, size: "read past buffer end at 5 of 4". */
    public static String concat(String prefix, int index, int size, String separator) {
        return app.format.StringFormatter.formatIndex(prefix, index, size, separator);
    }

    /** Prefix followed by the number. */
    public static String format(int value, String prefix) {
        return app.format.StringFormatter.format(value, prefix);
    }

    /** Prefix followed by the number. */
    public static String withPrefix(int value, String prefix) {
        return app.format.StringFormatter.format(value, prefix);
    }
}
