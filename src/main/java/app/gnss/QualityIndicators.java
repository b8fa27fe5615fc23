/*
 * Looks up a GnssQualityIndicator by its numeric id with a linear scan over the enum's entries.
 * Two lookups are offered, and they differ only in what they return when no entry has the id.
 */
package app.gnss;

import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import java.util.Iterator;

public final class QualityIndicators {

    /**
     * Scans the entries in order and returns the first one whose id matches. When no entry
     * matches, it returns NO_FIX instead of null, so callers need no null check.
     */
    public static GnssQualityIndicator byId(short id) {
        Iterator<GnssQualityIndicator> it = GnssQualityIndicator.getEntries().iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((GnssQualityIndicator) obj).getId() == id) {
                break;
            }
        }
        GnssQualityIndicator gnssQualityIndicator = (GnssQualityIndicator) obj;
        return gnssQualityIndicator == null ? GnssQualityIndicator.NO_FIX : gnssQualityIndicator;
    }

    /**
     * The entry with the given id; null when no entry has it.
     */
    public static GnssQualityIndicator fromId(short id) {
        // If two entries share an id, the first in entry order wins, as in byId.
        for (GnssQualityIndicator indicator : GnssQualityIndicator.getEntries()) {
            if (indicator.getId() == id) {
                return indicator;
            }
        }
        return null;
    }
}
