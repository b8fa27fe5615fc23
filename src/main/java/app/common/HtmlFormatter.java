package app.common;

import java.util.List;

/**
 * The message and list helpers under the name the track resampler calls.
 */
public final class HtmlFormatter {
    private HtmlFormatter() {
    }

    /** Appends the flag and the closing text to the builder and returns the whole text. */
    public static String buildWithFlag(String close, StringBuilder builder, boolean flag) {
        return app.text.HtmlFormatter.appendBoolean(close, builder, flag);
    }

    /** The element n places from the list's end (1 = the last one). */
    public static Object elementFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }
}
