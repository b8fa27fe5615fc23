package app.stringutil;

/**
 * Text checks; the work is done by {@link app.util.StringUtils}.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text is null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return app.util.StringUtils.isBlank(text);
    }
}
