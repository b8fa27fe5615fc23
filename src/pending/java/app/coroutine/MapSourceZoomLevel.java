/*
 * Value key pairing a file map source with one of its zoom-level records, usable in hash-based
 * collections.
 */
package app.coroutine;

import app.map.FileMapSource;
import app.map.MapConfigRecord;

/**
 * Provides a tie between downloaded map and a zoom level stored in it
 */
public final class MapSourceZoomLevel {
    public final FileMapSource source;
    public final MapConfigRecord zoomLevel;

    public MapSourceZoomLevel(FileMapSource source, MapConfigRecord zoomLevel) {
        this.source = source;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MapSourceZoomLevel) {
            MapSourceZoomLevel other = (MapSourceZoomLevel) obj;
            // Sources compare by equals but records by identity, so two keys holding equal yet
            // distinct MapConfigRecord objects are unequal. A null source throws
            // NullPointerException here and in hashCode.
            if (this.source.equals(other.source)) {
                return this.zoomLevel == other.zoomLevel;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.source.hashCode() * 31;
        return hashCode + this.zoomLevel.hashCode();
    }

    @Override
    public final String toString() {
        return "MapSourceZoomLevel(map=" + this.source + ", zoom=" + this.zoomLevel + ")";
    }
}
