/*
 * Holds usage statistics for a map identified by a file path: a use count and a last-used time
 * kept in the shared base, plus the path, with a readable toString for logs.
 */
package app.autozoom;

import app.format.Strings;
import app.strings.MessageBuilder;

public final class LocalMapStats extends MapStats {
    public final String filepath;

    public LocalMapStats(long lastUsed, int count, String filepath) {
        super(count, lastUsed);
        this.filepath = filepath;
    }

    @Override
    public final String toString() {
        // Builds the text up to the count, then appends the last-used time and the closing
        // bracket.
        StringBuilder builder = MessageBuilder.buildPrefix(this.count, "LocalMapStats [filepath: ", this.filepath, ", count: ", ", lastUsed: ");
        return Strings.concat(this.lastUsed, "]", builder);
    }
}
