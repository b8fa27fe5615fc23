package app.format;

import com.dradenia.kmp.logger.ILogger;

import app.util.StringFormatter;

/**
 * Small shared builders of text and hash steps, handing on to the helpers that already hold them.
 */
public final class HtmlFormatter {

    private HtmlFormatter() {
    }

    /** The five parts joined in order. */
    public static String join(String first, String second, String third, String fourth, String fifth) {
        return format.HtmlFormatter.concat(first, second, third, fourth, fifth);
    }

    /** Appends the four parts to the builder in order. */
    public static void appendAll(StringBuilder builder, Object first, String second, Object third, String fourth) {
        format.HtmlFormatter.appendAll(builder, first, second, third, fourth);
    }

    /** One hash step: (hash + value.hashCode()) * multiplier. */
    public static int combineHash(Object value, int hash, int multiplier) {
        return StringFormatter.combineHash(value, hash, multiplier);
    }

    /** Logs the builder's text followed by the suffix at debug level under the tag. */
    public static void logMessage(StringBuilder message, String suffix, ILogger logger, String tag, Throwable error) {
        format.HtmlFormatter.logDebug(message, suffix, logger, tag, error);
    }
}
