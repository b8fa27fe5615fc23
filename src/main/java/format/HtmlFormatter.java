package format;

import com.dradenia.kmp.logger.ILogger;

import java.util.List;

/**
 * Small shared builders of text and small shared arithmetic, each standing for a sequence that
 * several callers repeat.
 */
public final class HtmlFormatter {

    private HtmlFormatter() {
    }

    /** Appends value, label, next value and next label to the builder. */
    public static void appendFields(StringBuilder builder, Object value, String label, Object nextValue, String nextLabel) {
        builder.append(value).append(label).append(nextValue).append(nextLabel);
    }

    /** Appends the four parts to the builder in order. */
    public static void appendAll(StringBuilder builder, Object first, String second, Object third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** The five parts joined in order. */
    public static String concat(String first, Object second, String third, Object fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /** The prefix followed by the text of the builder. */
    public static String concatWith(String prefix, StringBuilder builder) {
        return prefix + builder;
    }

    /** value * factor plus both offsets. */
    public static float mulAdd(float value, float factor, float offset, float secondOffset) {
        return value * factor + offset + secondOffset;
    }

    /** Linear interpolation: (upper - lower) * ratio + base. */
    public static float interpolate(float upper, float lower, float ratio, float base) {
        return (upper - lower) * ratio + base;
    }

    /** The element at the given position counted from the end, 1 being the last. */
    public static Object getFromEnd(int position, List<?> list) {
        return list.get(list.size() - position);
    }

    /** Logs the prefix followed by the value as an error under the tag. */
    public static void logWithPrefix(String prefix, String value, String tag) {
        android.util.Log.e(tag, prefix + value);
    }

    /**
     * Logs the builder's text followed by the suffix at debug level under the tag. Debug entries
     * carry no throwable, so the last argument is not logged.
     */
    public static void logDebug(StringBuilder message, String suffix, ILogger logger, String tag, Throwable error) {
        message.append(suffix);
        logger.logDebug(tag, message.toString());
    }
}
