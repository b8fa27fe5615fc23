package app.geometry;

/**
 * Geographic rectangle given by its edges: west and east longitudes, north and south latitudes
 * (degrees). In x/y terms the first corner (x1, y1) is the north-west one and the second (x2, y2)
 * the south-east one.
 */
public class GeoRect {

    public final double west;
    public final double north;
    public final double east;
    public final double south;

    public GeoRect(double west, double north, double east, double south) {
        this.west = west;
        this.north = north;
        this.east = east;
        this.south = south;
    }

    /** True when the rectangle covers no area (its east edge is not east of the west one, or its
     * north edge not north of the south one). */
    public boolean isEmpty() {
        return west >= east || south >= north;
    }

    /** West longitude. */
    public double getX1() {
        return west;
    }

    /** North latitude. */
    public double getY1() {
        return north;
    }

    /** East longitude. */
    public double getX2() {
        return east;
    }

    /** South latitude. */
    public double getY2() {
        return south;
    }

    @Override
    public String toString() {
        return "GeoRect[west: " + west + ", north: " + north + ", east: " + east + ", south: " + south + "]";
    }
}
