/*
 * Holds one end of a DistanceOp result: the geometry, the coordinate on it and a segment index.
 * DistanceOp sets that index to the LineString segment number, to 0 for a Point and to -1 for a
 * polygon containment hit. toString renders all three values.
 */
package app.geometry.distance;

import app.delegate.ActionItem;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public final class GeometryLocation {
    public final Geometry geometry;
    public final Coordinate location;
    public final int segmentIndex;

    public GeometryLocation(Geometry geometry, int segmentIndex, Coordinate location) {
        this.geometry = geometry;
        this.segmentIndex = segmentIndex;
        this.location = location;
    }

    @Override
    public final String toString() {
        // Output shape: the geometry type, then "[3]-POINT ( <coordinate> )" for segmentIndex 3.
        StringBuilder sb = new StringBuilder();
        sb.append(this.geometry.getGeometryType());
        sb.append("[");
        sb.append(this.segmentIndex);
        sb.append("]-");
        sb.append("POINT ( " + ActionItem.formatCoordinate(this.location) + " )");
        return sb.toString();
    }
}
