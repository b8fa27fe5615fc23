/*
 * A selection event that pairs a map id with a JTS geometry. Equality requires both fields to
 * match.
 */
package app.coroutines4;

import org.locationtech.jts.geom.Geometry;

public final class StartDownloadEvent extends SelectionEvent {
    public final Geometry geometry;
    public final int mapId;

    public StartDownloadEvent(int i, Geometry geometry) {
        this.mapId = i;
        this.geometry = geometry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StartDownloadEvent) && this.mapId == ((StartDownloadEvent) obj).mapId && this.geometry.equals(((StartDownloadEvent) obj).geometry);
        }
        return true;
    }

    public final int hashCode() {
        // The hash is 31 times the id's hash plus the geometry's hash. For example, mapId 2 and a
        // geometry hash of 5 give 62 + 5 = 67. The geometry must be non-null here and in equals.
        return this.geometry.hashCode() + (Integer.hashCode(this.mapId) * 31);
    }

    public final String toString() {
        return "StartDownloadConfig(mapId=" + this.mapId + ", geometry=" + this.geometry + ")";
    }
}
