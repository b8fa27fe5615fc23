/*
 * Holds usage statistics for an online map identified by a numeric id, with a use count and
 * last-used time from the base class, and a toString for logs.
 */
package app.autozoom;

import app.format.Strings;
import badge.util.CommonUtils;

public final class OnlineMapStats extends MapStats {
    public final int mapId;

    public OnlineMapStats(long lastUsed, int mapId, int count) {
        super(count, lastUsed);
        this.mapId = mapId;
    }

    @Override
    public final String toString() {
        // Builds the text through the count, leaving the last-used time and closing bracket to be
        // appended next.
        StringBuilder buildStringBuilderFive = CommonUtils.buildStringBuilderFive(this.mapId, this.count, "OnlineMapStats [mapId: ", ", count: ", ", lastUsed: ");
        return Strings.concat(this.lastUsed, "]", buildStringBuilderFive);
    }
}
