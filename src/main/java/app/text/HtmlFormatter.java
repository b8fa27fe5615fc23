package app.text;

/**
 * Small shared builders of messages and markup, each standing for a concatenation that several
 * callers repeat.
 */
public final class HtmlFormatter {

    private HtmlFormatter() {
    }

    /** Appends the four parts to the builder in order. */
    public static void appendAll(StringBuilder builder, String first, String second, Object value, String last) {
        builder.append(first).append(second).append(value).append(last);
    }

    /** Appends the value and the closing text to the builder and returns the whole text. */
    public static String concat(String close, StringBuilder builder, Object value) {
        return builder.append(value).append(close).toString();
    }

    /** The five parts joined in order. */
    public static String concat(String first, Object second, String third, Object fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /** Appends the value and the closing text to the builder and returns the whole text. */
    public static String appendAndClose(String close, StringBuilder builder, boolean value) {
        return builder.append(value).append(close).toString();
    }

    /** Appends the value and the closing text to the builder and returns the whole text. */
    public static String appendBoolean(String close, StringBuilder builder, boolean value) {
        return builder.append(value).append(close).toString();
    }

    /** Appends the value and the closing text to the builder and returns the whole text. */
    public static String appendBooleanAndClose(String close, StringBuilder builder, boolean value) {
        return builder.append(value).append(close).toString();
    }
}
