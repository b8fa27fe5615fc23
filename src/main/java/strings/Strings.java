package strings;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class Strings {

    private Strings() {
    }

    /** The two parts joined; a null second part gives "null", as string concatenation does. */
    public static String plus(String first, Object second) {
        return first + second;
    }

    /** The prefix followed by the text. */
    public static String withPrefix(String prefix, Object text) {
        return prefix + text;
    }

    /** Appends the number and the suffix to the builder and returns the whole text. */
    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
