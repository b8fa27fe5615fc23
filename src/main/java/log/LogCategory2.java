/*
 * Describes one logging category whose only state is a minimum priority. The static block builds
 * the shared DEFAULT category with priority 1. Equality and hashing depend only on minPriority,
 * and toString turns it into a level name inside fixed descriptive text.
 */
package log;

import app.download.DownloadStateUtils;

/**
 * Description of log category.
 */
public final class LogCategory2 {

    /**
     * Default category.
     */
    public static final LogCategory2 DEFAULT;

    /**
     * Minimal priority for logging (1 = VERBOSE, 2 = DEBUG, 3 = INFO, 4 = WARN, 5 = ERROR).
     */
    public int minPriority;

    static {
        final LogCategory2 category = new LogCategory2();
        category.minPriority = 1;
        DEFAULT = category;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof LogCategory2) {
                final LogCategory2 other = (LogCategory2) o;
                if (minPriority == other.minPriority) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only minPriority feeds the hash, so any two categories that equals accepts get the same
        // hash.
        return (DownloadStateUtils.hashOf(minPriority) * 961 + 2106303) * 31 + 1002218332;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("LogCategory(tagPrefix=, minPriority=");
        final int minPriority = this.minPriority;
        // Priorities 1 to 5 map to VERBOSE through ERROR. For example, 3 gives "INFO", while 0 or
        // 6 gives "null".
        return builder.append(minPriority != 1
                ? minPriority != 2 ? minPriority != 3 ? minPriority != 4 ? minPriority != 5 ? "null" : "ERROR" : "WARN" : "INFO" : "DEBUG" : "VERBOSE")
                .append(", public=false, title=Core, desc=Core/not specified logs)").toString();
    }
}
