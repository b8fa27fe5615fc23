package app.text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * One regex match: the texts of its groups, group 0 being the whole match and an unmatched group
 * an empty text.
 */
public final class MatchResult2 {

    private final List<String> groups;

    public MatchResult2(Matcher matcher) {
        int count = matcher.groupCount();
        List<String> values = new ArrayList<>(count + 1);
        for (int i = 0; i <= count; i++) {
            String value = matcher.group(i);
            values.add(value != null ? value : "");
        }
        this.groups = values;
    }

    /** Texts of the groups by index, group 0 first. */
    public List<String> getGroups() {
        return groups;
    }
}
