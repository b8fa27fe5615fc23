package app.text;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class Strings {

    private Strings() {
    }

    /** The two parts joined. */
    public static String concat(String first, Object second) {
        return first + second;
    }

    /** The prefix followed by the text. */
    public static String withPrefix(String prefix, Object text) {
        return prefix + text;
    }

    /** Prefix, value, suffix. */
    public static String surround(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the four parts to the builder and returns the whole text. */
    public static String concatToString(StringBuilder builder, String label, Object value, String suffix) {
        return builder.append(label).append(value).append(suffix).toString();
    }
}
