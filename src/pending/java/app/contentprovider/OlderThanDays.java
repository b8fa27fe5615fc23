/*
 * Fixed 60-day age rule: every OlderThanDays equals every other, hashes as the long 60, and prints
 * as OlderThan(maxAgeInDays=60).
 */
package app.contentprovider;

public final class OlderThanDays extends ContentFileUtils {

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OlderThanDays)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Long.hashCode(60L);
    }

    public final String toString() {
        return "OlderThan(maxAgeInDays=60)";
    }
}
