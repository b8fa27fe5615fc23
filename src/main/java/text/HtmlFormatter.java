package text;

import java.util.List;
import java.util.Map;

/**
 * Text helpers of the app's HTML and description output.
 */
public final class HtmlFormatter {

    private HtmlFormatter() {
    }

    /**
     * Puts two entries of a table of attribute names keyed by their numeric ids: firstName under
     * firstId and secondName under secondId.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putAttributePair(int firstId, Map table, String firstName, int secondId, String secondName) {
        table.put(firstId, firstName);
        table.put(secondId, secondName);
    }

    /**
     * Appends the last value and the closing text to a message being built and returns the whole
     * message, e.g. "decodeData(data, 200, " + true + ")".
     */
    public static String finish(String end, StringBuilder message, Object value) {
        message.append(value).append(end);
        return message.toString();
    }

    /** The item at the given position counted from the end of the list: 1 is the last one. */
    public static Object fromEnd(int position, List list) {
        return list.get(list.size() - position);
    }

    /**
     * The changed flags of a composable lambda call, unboxed; the lambda's other arguments do not
     * change them.
     */
    public static int updateChangedFlags(Integer changed, Object first, Object second, Object third) {
        return changed;
    }
}
