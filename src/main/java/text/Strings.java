package text;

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

    /** Appends label, value and suffix to the builder and returns the whole text. */
    public static String joinParts(StringBuilder builder, String label, Object value, String suffix) {
        return builder.append(label).append(value).append(suffix).toString();
    }
}
