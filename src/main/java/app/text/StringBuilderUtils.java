package app.text;

/**
 * Helpers that append several values to a StringBuilder in one call.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /**
     * Appends first, then separator, then second, then suffix, in that order.
     */
    public static StringBuilder appendTwoInts(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
        return builder;
    }
}
