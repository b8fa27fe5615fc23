package app.format;

import app.ui4.ViewUtils;

/**
 * Text building.
 */
public final class TextFormat {

    private TextFormat() {
    }

    /** The prefix, the number and the suffix joined: ("f(", 5, ") failed") gives "f(5) failed". */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The text of a list item title (a string resource id, text, HTML or a StyledText); hands on to
     * {@link ViewUtils#toCharSequenceDefault(Object)}.
     */
    public static CharSequence toCharSequence(Object value) {
        return ViewUtils.toCharSequenceDefault(value);
    }
}
