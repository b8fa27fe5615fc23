/*
 * Identifies a geometry by its type byte, its list of cache entries, a two-dimensional coordinate
 * grid and an optional coordinate, and gives it a total order together with equality and hashing.
 * compareTo checks the cheap size fields before the element contents, so keys of different shape
 * are told apart without walking their points or grid. equals and hashCode both cover all four
 * fields, using deep comparison and deep hashing for the grid.
 */
package map.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.geometry.CacheEntry;
import core.Coordinate;

/**
 * Key of a geometry made of a type, a list of points, a grid of coordinates and an optional coordinate.
 */
public final class GeometryKey implements Comparable<GeometryKey> {

    public final byte type;
    public final ArrayList<CacheEntry> points;
    public final Coordinate[][] grid;

    public final Coordinate coordinate;

    /**
     * The list and grid are stored by reference, so changing them after the key is placed in a
     * sorted or hashed collection changes how it compares and hashes.
     */
    public GeometryKey(byte type, ArrayList<CacheEntry> points, Coordinate[][] grid, Coordinate coordinate) {
        this.type = type;
        this.points = points;
        this.grid = grid;
        this.coordinate = coordinate;
    }

    /**
     * Order is type, then grid row count, then point count, then coordinate, then points, then the
     * grid rows. A non-null key sorts before null, and a key with a coordinate sorts before one
     * without. Both keys need non-null points and grid.
     */
    public int compareTo(GeometryKey object) {
        if (this == object)
            return 0;
        if (object == null)
            return -1;
        final byte otherType = object.type;
        final Coordinate otherCoordinate = object.coordinate;
        final ArrayList<CacheEntry> otherPoints = object.points;
        final Coordinate[][] otherGrid = object.grid;
        // Compare byte type
        int comparison = Byte.compare(this.type, otherType);
        if (comparison != 0)
            return comparison;
        // Compare grid array length
        comparison = Integer.compare(this.grid.length, otherGrid.length);
        if (comparison != 0)
            return comparison;
        // Compare points array length
        comparison = Integer.compare(this.points.size(), otherPoints.size());
        if (comparison != 0)
            return comparison;
        // Compare coordinate
        if (this.coordinate != null && otherCoordinate != null) {
            // Longitude decides first and latitude only breaks ties. For example, coordinates (10,
            // 5) against (10, 7) give -1, because the longitudes match and 5 < 7.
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
        } else if (this.coordinate != null) {
            return -1;
        } else if (otherCoordinate != null) {
            return 1;
        }
        // Compare points element-wise
        for (int i = 0; i < points.size(); i++) {
            // The list sizes were found equal above, so index i is valid in both lists, and the
            // first entry whose own compareTo is nonzero decides.
            comparison = this.points.get(i).compareTo(otherPoints.get(i));
            if (comparison != 0)
                return comparison;
        }
        // Compare grid element-wise
        for (int i = 0; i < grid.length; i++) {
            // The row counts already matched, so otherGrid[i] exists. Rows of different length are
            // ordered by length before any of their coordinates are read.
            comparison = Integer.compare(this.grid[i].length, otherGrid[i].length);
            if (comparison != 0)
                return comparison;
            for (int j = 0; j < grid[i].length; j++) {
                final Coordinate point = this.grid[i][j];
                final Coordinate otherPoint = otherGrid[i][j];
                if (point.longitude > otherPoint.longitude) {
                    comparison = 1;
                } else if (point.longitude < otherPoint.longitude) {
                    comparison = -1;
                } else if (point.latitude > otherPoint.latitude) {
                    comparison = 1;
                } else if (point.latitude < otherPoint.latitude) {
                    comparison = -1;
                } else {
                    comparison = 0;
                }
                if (comparison != 0)
                    return comparison;
            }
        }
        // This is reached only when every compared part is equal, so the result is 0. That
        // includes keys whose points and grid are both empty.
        return comparison;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof GeometryKey))
            return false;
        GeometryKey that = (GeometryKey) obj;
        return (this.type == that.type
                && Objects.equals(this.coordinate, that.coordinate)
                && Objects.deepEquals(this.grid, that.grid)
                && this.points.equals(that.points));
    }

    @Override
    public int hashCode() {
        // The grid enters as its deep hash, so grids that are equal under deepEquals hash alike,
        // in line with equals.
        return Objects.hash(this.coordinate, Arrays.deepHashCode(this.grid), this.type, this.points);
    }
}
