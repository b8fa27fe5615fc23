/*
 * Bundles an id with a list of RadarThreat entries and, during construction, derives a ThreatLevel
 * from the fastest entry's speed. The level is computed once, so later changes to the list do not
 * update it. Equality and hashing use only id and threats; this stays consistent because level is
 * derived from threats.
 */
package app.gps;

import java.util.Iterator;
import java.util.List;

import app.errors.Log2;

public final class RadarThreats {

    public final int id;

    public final List<RadarThreat> threats;

    public final ThreatLevel level;

    public RadarThreats(int id, List threats) {
        this.id = id;
        this.threats = threats;

        // Determine threat level
        List $this$maxBy$iv = threats.isEmpty() ? null : threats;
        int maxValue;
        if ($this$maxBy$iv != null) {
            // Each element is cast to RadarThreat, so a list holding anything else fails here with
            // ClassCastException.
            Iterator i$ = $this$maxBy$iv.iterator();
            if (i$.hasNext()) {
                int maxValueSelect;
                maxValueSelect = ((RadarThreat) i$.next()).speed;
                while (i$.hasNext()) {
                    Object e = i$.next();
                    int v = ((RadarThreat) e).speed;
                    if (maxValueSelect < v) {
                        maxValueSelect = v;
                    }
                }
                maxValue = maxValueSelect;
            } else {
                Log2.fail();
                throw null;
            }
        } else {
            maxValue = Integer.MIN_VALUE;
        }
        // An empty list leaves the Integer.MIN_VALUE marker and gives NO. Otherwise the top speed
        // gives LOW below 20 and HIGH from 20 up; for example, speeds 12 and 25 give a maximum of
        // 25, so HIGH.
        this.level = maxValue == Integer.MIN_VALUE ? ThreatLevel.NO : maxValue < 20 ? ThreatLevel.LOW : ThreatLevel.HIGH;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof RadarThreats) && id == ((RadarThreats) other).id && threats.equals(((RadarThreats) other).threats);
    }

    public final int hashCode() {
        return threats.hashCode() + (Integer.hashCode(id) * 31);
    }

    public final String toString() {
        return "RadarThreats(id=" + id + ", threats=" + threats + ")";
    }
}
