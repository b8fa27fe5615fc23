package common;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Steps of splitting a text at the matches of a regex (map style names split at "|").
 */
public final class SplitHelper {

    private SplitHelper() {
    }

    /**
     * Adds the part of value from start up to the matcher's current match to parts; returns the
     * index after the match, where the next part starts.
     */
    public static int addMatchedPart(Matcher matcher, CharSequence value, int start, List parts) {
        parts.add(value.subSequence(start, matcher.start()).toString());
        return matcher.end();
    }

    /** Adds the part of value from start to its end (after the last match) to parts. */
    public static void addRemainder(int start, CharSequence value, List parts) {
        parts.add(value.subSequence(start, value.length()).toString());
    }
}
