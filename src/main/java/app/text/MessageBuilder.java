package app.text;

import java.io.PrintWriter;

import app.ui.delegate.Color2;

/**
 * Small shared builders of messages and XML lines, each standing for a concatenation that several
 * callers repeat.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Prefix, value, suffix. */
    public static String join(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Prefix, value, suffix. */
    public static String build(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** Prefix, the value, then the text that follows it. */
    public static String build(String prefix, String following, Object value) {
        return prefix + value + following;
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String build(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * A builder holding prefix, value, separator, number and the next label, for the caller to go
     * on appending.
     */
    public static StringBuilder build(int number, String prefix, Object value, String separator, String nextLabel) {
        return new StringBuilder(prefix).append(value).append(separator).append(number).append(nextLabel);
    }

    /**
     * A builder holding prefix, value, label of the number, number and the next label, for the
     * caller to go on appending.
     */
    public static StringBuilder create(int number, String prefix, Object value, String numberLabel, String nextLabel) {
        return new StringBuilder(prefix).append(value).append(numberLabel).append(number).append(nextLabel);
    }

    /** A builder holding prefix, value and the next label, for the caller to go on appending. */
    public static StringBuilder builderOf(String prefix, String nextLabel, Object value) {
        return new StringBuilder(prefix).append(value).append(nextLabel);
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String finish(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends the two parts of a path to the builder. */
    public static StringBuilder joinPath(StringBuilder builder, Object base, Object relative) {
        return builder.append(base).append(relative);
    }

    /** Appends opening text, value and closing text to the builder. */
    public static void appendWrapped(StringBuilder builder, String open, Object value, String close) {
        builder.append(open).append(value).append(close);
    }

    /** Writes one line of opening tag, value and closing tag. */
    public static void writeElement(String open, Object value, String close, PrintWriter writer) {
        writer.println(open + value + close);
    }

    /** Writes one line of opening text, value and closing text. */
    public static void printWrapped(String open, Object value, String close, PrintWriter writer) {
        writer.println(open + value + close);
    }

    /** Appends the packed Compose color as text ("Color(r, g, b, a, space)") and the next label. */
    public static void appendColor(long color, String nextLabel, StringBuilder builder) {
        builder.append(Color2.colorToString(color)).append(nextLabel);
    }
}
