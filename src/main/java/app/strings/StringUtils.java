package app.strings;

import java.util.Objects;

/** Small text checks used by map-source titles and navigation destinations. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the text is null or holds no characters (white space counts as text). */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Returns the text; a null text fails at once instead of later. */
    public static String validateText(String text) {
        return Objects.requireNonNull(text, "text");
    }
}
