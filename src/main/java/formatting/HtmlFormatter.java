package formatting;

import java.util.List;

/**
 * Hands on to {@link format.HtmlFormatter}.
 */
public final class HtmlFormatter {

    private HtmlFormatter() {
    }

    /** The element at the given position counted from the end, 1 being the last. */
    public static Object getItem(int position, List<?> list) {
        return format.HtmlFormatter.getFromEnd(position, list);
    }
}
