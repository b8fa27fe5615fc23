package app.geometry;

import geo.projection.GeometryConverter;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineString;

/**
 * Builds line geometries for the parallel lines tool; hands on to the shared JTS factory of
 * GeometryConverter.
 */
public final class LineFactory {

    public static final LineFactory instance = new LineFactory();

    private LineFactory() {
    }

    /** A line string through the given coordinates, in their order. */
    public LineString createLine(Coordinate[] coordinates) {
        return GeometryConverter.FACTORY.createLineString(coordinates);
    }
}
