package app.textutil;

import app.text.StringPartsKt;

/**
 * Hands on to the string helpers in app.text.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The part of the text after the last separator; the whole text when it holds none. */
    public static String lastSegment(String text, String separator) {
        return StringPartsKt.partBySeparator(app.text.StringUtils.INSTANCE, text, separator);
    }
}
