package app.format;

import java.util.ArrayList;

import activity.ProfilePoint;

/**
 * Small shared builders of messages and point lists, each standing for a sequence that several
 * callers repeat.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends one profile point (x, y) to the end of the list. */
    public static void appendPoints(float x, float y, ArrayList<ProfilePoint> list) {
        list.add(new ProfilePoint(x, y));
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends separator, value and terminator to the builder. */
    public static void appendDoubleText(StringBuilder builder, String separator, long value, String terminator) {
        builder.append(separator).append(value).append(terminator);
    }

    /** Prefix followed by the value. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /** Prefix followed by the number. */
    public static String join(int value, String prefix) {
        return prefix + value;
    }

    /** Prefix, first value, separator, second value. */
    public static String join(String prefix, Object first, Object second, String separator) {
        return prefix + first + separator + second;
    }

    /** Prefix followed by the number. */
    public static String formatInt(int value, String prefix) {
        return prefix + value;
    }

    /** Prefix followed by the number. */
    public static String format(int value, String prefix) {
        return prefix + value;
    }

    /** Prefix, index, separator, size: the text of an index-out-of-bounds message. */
    public static String formatIndex(String prefix, int index, int size, String separator) {
        return prefix + index + separator + size;
    }

    /** Prefix, value and the closing character. */
    public static String wrap(char close, String prefix, String value) {
        return prefix + value + close;
    }
}
