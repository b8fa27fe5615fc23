package text;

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
}
