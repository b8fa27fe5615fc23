/*
 * Base of the span nodes: it holds the span [a, b] and the query method that each subclass
 * implements, and prints as a line string.
 */
package xa0;

import app.delegate.h_2;

public abstract class c_2 {

    /**
     * Starts as an empty span (a = +infinity, b = -infinity), so it fails every finite overlap
     * test until set.
     */
    public double a = Double.POSITIVE_INFINITY;
    public double b = Double.NEGATIVE_INFINITY;

    public abstract void a(double x, double y, na0.a_2 consumer);

    @Override
    public final String toString() {
        // Writes the span as a two-point LINESTRING from (a, 0) to (b, 0) using the JTS WKTWriter.
        return org.locationtech.jts.io.WKTWriter.toLineString(new org.locationtech.jts.geom.Coordinate(this.a, 0.0), new org.locationtech.jts.geom.Coordinate(this.b, 0.0));
    }
}
