/*
 * Identifies a geometry by a type byte, a coordinate and a list of cache entries, with a total
 * order, equality and hashing over those three fields. compareTo checks type, then coordinate,
 * then point count, then the points in order, and stops at the first difference.
 */
package map.db;

import java.util.ArrayList;
import java.util.Objects;

import app.geometry.CacheEntry;
import core.Coordinate;

/**
 * Key of a geometry made of a type, a coordinate and a list of points.
 */
public final class MapKey implements Comparable<MapKey> {

    public final byte type;
    public final ArrayList<CacheEntry> points;

    public final Coordinate coordinate;

    public MapKey(byte type, ArrayList<CacheEntry> points, Coordinate coordinate) {
        this.type = type;
        this.points = points;
        this.coordinate = coordinate;
    }

    /**
     * A non-null key sorts before null. Neither the coordinate nor the points list is
     * null-checked, so both keys need them set.
     */
    public int compareTo(MapKey object) {
        if (this == object)
            return 0;
        if (object == null)
            return -1;
        final byte otherType = object.type;
        final ArrayList<CacheEntry> otherPoints = object.points;
        // Compare byte type
        int comparison = Byte.compare(this.type, otherType);
        if (comparison != 0)
            return comparison;
        // Compare coordinate
        final Coordinate otherCoordinate = object.coordinate;
        // Longitude alone settles unequal positions. For type-equal keys at (3, 8) and (4, 1) the
        // result is -1, and latitude is never read.
        if (this.coordinate.longitude > otherCoordinate.longitude) {
            comparison = 1;
        } else if (this.coordinate.longitude < otherCoordinate.longitude) {
            comparison = -1;
        } else if (this.coordinate.latitude > otherCoordinate.latitude) {
            comparison = 1;
        } else if (this.coordinate.latitude < otherCoordinate.latitude) {
            comparison = -1;
        } else {
            comparison = 0;
        }
        if (comparison != 0) {
            return comparison;
        }
        // Compare points array length
        comparison = Integer.compare(this.points.size(), otherPoints.size());
        if (comparison != 0)
            return comparison;
        // Compare points element-wise
        for (int i = 0; i < points.size(); i++) {
            // This loop runs only when the list sizes are equal, so get(i) is in range on both
            // sides, and the first unequal entry decides.
            comparison = this.points.get(i).compareTo(otherPoints.get(i));
            if (comparison != 0)
                return comparison;
        }
        // Zero here means all fields compared equal, including two empty point lists.
        return comparison;
    }

    /**
     * Compares type, coordinate and points of two keys.
     *
     * @param obj Object to compare.
     * @return True if both keys are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MapKey))
            return false;
        MapKey that = (MapKey) obj;
        // equals is called directly on this key's coordinate, so this key needs a non-null
        // coordinate.
        return (this.type == that.type
                && this.coordinate.equals(that.coordinate)
                && this.points.equals(that.points));
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, coordinate, points);
    }
}
