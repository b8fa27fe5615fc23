package app.regex;

import app.text.MatchResult2;
import java.util.regex.Matcher;

/**
 * Regex look-ups (CRS definition strings).
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /**
     * The first match of the matcher's pattern in input at or after index from, or null when there
     * is none. The matcher must be made over input.
     */
    public static MatchResult2 findFirstMatch(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new MatchResult2(matcher);
    }
}
